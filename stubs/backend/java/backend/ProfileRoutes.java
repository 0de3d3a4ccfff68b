package backend;

/** Endpoints of the profile screens (quick messages, real-person and ID checks, uploads, auth, certify, dress-up, grade, note value, account deletion, update check, teen mode, visitors, contacts, fates, live) of the backend stand-in. */
class ProfileRoutes {
    static void register(Backend b) {
    }
}
