/*
 * Hands ProviderAccess a fixed package name and an empty string; both flags start false.
 */
package app.account;

public class MeizuOaidProvider extends ProviderAccess {
    public boolean loaded = false;
    public boolean supported = false;

    public MeizuOaidProvider() {
        super("com.meizu.flyme.openidsdk", "");
    }
}
