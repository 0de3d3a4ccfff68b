package backend;

/** Endpoints of the account-settings and chat screens (account deletion, update check, ID check, teen mode, visitors, contacts, fates, live) of the backend stand-in. */
class SettingsRoutes {
    static void register(Backend b) {
    }
}
