/*
 * Tests two ways of reading an OAID on a Robolectric application. ServiceIdProvider binds to a
 * service; a Binder standing in for that service checks the interface token and records each
 * call's arguments. The tests cover the bind-and-query path, the caching of the ID, and the
 * package checks and bind failures. Two vendor provider classes read the ID from content providers
 * that IdContentProvider registers under their authorities; it records each query and returns a
 * row only when its static oaid is set.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** OAID from a bound ID service (ServiceIdProvider) and from vendor content providers (ProviderAccess). */
@RunWith(RobolectricTestRunner.class)
public class OaidProviderTest {
    private static final String PKG = "com.mdid.msa", SERVICE = "com.mdid.msa.service.MsaIdService";
    private static final String ACTION = "com.bun.msa.action.bindto.service", DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> queries = new ArrayList<>();

    @Before
    public void reset() {
        // ServiceIdProvider keeps installed, checked and oaid in static fields, so each test
        // starts from a cleared cache.
        ServiceIdProvider.installed = false;
        ServiceIdProvider.checked = false;
        ServiceIdProvider.oaid = null;
    }

    /** The ID service: checks the interface token, records the arguments and answers an ID. */
    private final Binder idService = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(DESCRIPTOR);
            // Reads the arguments in the order the provider writes them: three strings and one
            // int.
            queries.add(code + " " + data.readString() + " " + data.readString() + " " + data.readString() + " " + data.readInt());
            reply.writeNoException();
            reply.writeString("oaid-7f3c");
            return true;
        }
    };

    private void install(String pkg, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The version code matters, because isSupported rejects version 0.
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void serviceProviderBindsAndQueriesWithPackageAndSignatureHash() {
        // Gives the app a signature, so the query carries a hash of it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("616263")};
        Intent intent = new Intent(ACTION).setComponent(new ComponentName(PKG, SERVICE));
        // Binding this exact intent returns idService as the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(PKG, SERVICE), idService);
        install(PKG, 3);
        ServiceIdProvider provider = new ServiceIdProvider(PKG, SERVICE, ACTION, DESCRIPTOR);
        assertTrue(provider.isSupported(app));
        assertTrue(provider.connect(app));
        // The connection callback runs only once the main looper is idled, so before that no ID is
        // known.
        assertNull("not connected yet", provider.getOaid(app));
        ShadowLooper.idleMainLooper();
        assertEquals("oaid-7f3c", provider.getOaid(app));
        // One transaction with code 1, carrying the package name, the signature hash, the literal
        // OUID and 1.
        assertEquals(List.of("1 " + app.getPackageName() + " a9993e364706816aba3e25717850c26c9cd0d89d OUID 1"), queries);
        // After the query, the shared latch has counted down to zero.
        assertEquals(0, ServiceIdProvider.latch.getCount());
        // The provider unbinds after reading the ID.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(provider.connection));
        // A new instance answers from the static cache without another transaction.
        assertEquals("oaid-7f3c", new ServiceIdProvider(PKG, SERVICE, ACTION, DESCRIPTOR).getOaid(app));
        assertEquals("the cached ID is not asked again", 1, queries.size());
    }

    @Test
    public void serviceProviderPackageCheckAndBindFailures() {
        assertFalse("not installed", new ServiceIdProvider(PKG, SERVICE, ACTION, DESCRIPTOR).isSupported(app));
        install(PKG, 0);
        assertFalse("version 0", new ServiceIdProvider(PKG, SERVICE, ACTION, DESCRIPTOR).isSupported(app));
        // An empty package name is not supported, and a null one cannot connect.
        assertFalse(new ServiceIdProvider("", SERVICE, ACTION, DESCRIPTOR).isSupported(app));
        assertFalse(new ServiceIdProvider(null, SERVICE, ACTION, DESCRIPTOR).connect(app));
        shadowOf(app).declareComponentUnbindable(new ComponentName(PKG, SERVICE));
        // connect reports false when the bind itself fails.
        assertFalse(new ServiceIdProvider(PKG, SERVICE, ACTION, DESCRIPTOR).connect(app));
        // With no service and no action, the intent is bound by package alone.
        ServiceIdProvider byPackage = new ServiceIdProvider(PKG, null, null, DESCRIPTOR);
        assertTrue(byPackage.connect(app));
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(PKG, bound.getPackage());
        assertNull(bound.getComponent());
        assertNull(bound.getAction());
    }

    /** A vendor ID provider answering the "oaid" selection argument in the "value" column, or nothing. */
    public static class IdContentProvider extends ContentProvider {
        static String oaid;
        static final List<String> asked = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Records the full URI and the selection arguments so the test can check what each
            // provider asked.
            asked.add(uri + " " + Arrays.toString(selectionArgs));
            MatrixCursor cursor = new MatrixCursor(new String[]{"code", "value"});
            // A row is added only when oaid is set: code 0, with the ID in value.
            if (oaid != null) cursor.addRow(new Object[]{0, oaid});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void vendorProvidersReadTheOaidColumn() {
        IdContentProvider.asked.clear();
        IdContentProvider.oaid = "vivo-oaid";
        VivoIdProvider vivo = new VivoIdProvider();
        MeizuOaidProvider meizu = new MeizuOaidProvider();
        // Before an authority is registered, the provider is unsupported and yields null.
        assertFalse(vivo.isSupported(app));
        assertNull(vivo.getOaid(app));
        Robolectric.setupContentProvider(IdContentProvider.class, "com.vivo.vms.IdProvider");
        assertTrue(vivo.connect(app));
        assertEquals("vivo-oaid", vivo.getOaid(app));
        Robolectric.setupContentProvider(IdContentProvider.class, "com.meizu.flyme.openidsdk");
        assertTrue(meizu.isSupported(app));
        IdContentProvider.oaid = null;
        assertNull("no row", meizu.getOaid(app));
        // Only the two getOaid calls made after registration reach a provider; isSupported and
        // connect add no queries, and both getOaid calls pass the selection argument oaid.
        assertEquals(List.of("content://com.vivo.vms.IdProvider/IdentifierId/OAID [oaid]", "content://com.meizu.flyme.openidsdk/ [oaid]"), IdContentProvider.asked);
    }
}
