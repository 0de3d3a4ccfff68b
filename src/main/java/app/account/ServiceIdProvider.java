/*
 * Obtains an OAID by binding to a service in another package and calling queryOaid on it with this
 * app's package name, the SHA1 hash of its signing certificate, a fixed provider name and an id
 * type. isSupported checks whether the target package is installed, connect builds the intent and
 * binds through a ServiceBinder, and getOaid reads the ID once the binder holds a service. The
 * oaid, installed and checked fields and the latch are static, so every instance in the process
 * shares them.
 */
package app.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/**
 * 通过绑定外部服务获取ID
 */
public class ServiceIdProvider implements ContentSource {
    /**
     * Count of one, handed to each ServiceBinder this class creates; nothing in this class waits
     * on it.
     */
    public static final CountDownLatch latch = new CountDownLatch(1);
    public ServiceBinder connection;

    public String targetPackage;
    public String targetService;
    public String targetAction;
    public static boolean installed;
    public static boolean checked;
    public static String oaid;
    public String packageName;
    public String signatureHash;
    public String descriptor;

    public ServiceIdProvider(String targetPackage, String targetService, String targetAction, String descriptor) {
        this.targetPackage = targetPackage;
        this.targetService = targetService;
        this.targetAction = targetAction;
        this.descriptor = descriptor;
    }


    public String providerName() {
        return "OUID";
    }

    @Override
    public boolean isSupported(Context context) {
        // After a result has been cached, later calls skip the package lookup.
        if (checked) {
            return installed;
        }
        if (context == null || TextUtils.isEmpty(targetPackage)) {
            installed = false;
        } else {

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(targetPackage, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android P and later the result is returned directly without setting
                    // installed or checked, so each such call repeats the lookup.
                    return (info != null && info.getLongVersionCode() >= 1);
                } else {
                    installed = (info != null && info.versionCode >= 1);
                }
            } catch (Throwable th) {
                // A missing package makes getPackageInfo throw, which counts as not supported.
                return false;
            }
        }
        checked = true;
        return installed;
    }


    public int getIdType() {
        return 1;
    }

    @Override
    public boolean connect(Context context) {
        if (context == null || TextUtils.isEmpty(targetPackage)) {
            return false;
        }
        if (connection == null) {
            connection = new ServiceBinder(descriptor, latch);
        }
        Intent intent = new Intent();
        // With no service class given, the intent is limited to the target package plus any action
        // set below.
        if (TextUtils.isEmpty(targetService)) {
            intent.setPackage(targetPackage);
        } else {
            intent.setComponent(new ComponentName(targetPackage, targetService));
        }
        if (!TextUtils.isEmpty(targetAction)) {
            intent.setAction(targetAction);
        }
        return connection.bind(context, intent);
    }

    @Override
    public String getOaid(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // Returns null, or the earlier value, until connect has produced a bound service.
        if (this.connection != null && this.connection.getService() != null) {
            try {
                oaid = this.connection.getService().queryOaid(getPackageName(context), getSignatureHash(context), providerName(), getIdType());
                if (!TextUtils.isEmpty(oaid)) {
                    // The connection is released only after a non-empty ID arrives, so a failed
                    // query leaves it bound for another attempt.
                    context.unbindService(connection);
                }

            } catch (Throwable th) {
            }
            return oaid;
        }
        return oaid;
    }

    public String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = DeviceHelper.getInstance().getPackageName(context);
        }
        return packageName;
    }

    public String getSignatureHash(Context context) {
        if (TextUtils.isEmpty(signatureHash)) {
            try {
                packageName = getPackageName(context);
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    byte[] digestedBytes = messageDigest.digest(signatures[0].toByteArray());
                    StringBuilder hexStringBuilder = new StringBuilder();
                    for (byte b : digestedBytes) {
                        // OR-ing 0x100 forces three hex digits and substring keeps the last two,
                        // giving zero padding; for example byte 0x0A becomes 10a, then 0a.
                        final String hex = Integer.toHexString(b & 0xFF | 0x100).substring(1, 3);
                        hexStringBuilder.append(hex);
                    }
                    signatureHash = hexStringBuilder.toString();
                }

            } catch (Throwable th) {
            }
        }
        return signatureHash;
    }

}
