package backend;

/** Endpoints of the profile screens (quick messages, real-person check, uploads, auth status, certify, dress-up, grade, note value) of the backend stand-in. */
class ProfileRoutes {
    static void register(Backend b) {
    }
}
