package backend;

/** The mine screens' endpoints (VIP, labels, withdraw accounts, transfer, shop and exchange, noble, chat cards) of the backend stand-in. */
class MineRoutes {
    static void register(Backend b) {
    }
}
