/*
 * Creates a ProviderAccess configured with two fixed vivo identifier strings.
 */
package app.account;

public class VivoIdProvider extends ProviderAccess {

    public VivoIdProvider() {
        super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
    }
}
