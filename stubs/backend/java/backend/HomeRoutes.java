package backend;

/** Home, trend, video and popup endpoints (task icon, chat broadcast, notices, blogs, follow, praise, red packets, gifts) of the backend stand-in. */
class HomeRoutes {
    static void register(Backend b) {
    }
}
