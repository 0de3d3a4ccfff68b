package locator;

import com.alibaba.android.arouter.launcher.ARouter;

/** Finds a service (an ARouter provider with {@code @Route}) by its interface. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
