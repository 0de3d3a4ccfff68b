/*
 * Keeps one process-wide holder through which IM code asks the registered provider for an
 * account's live token. The provider is null until setLiveTokenProvider runs, so callers check it
 * first, and a later call replaces it. The callback has only a success method.
 */
package im;

import com.melverix.common.entity.LiveTokenDto;

/** IM-side state: who supplies the live (team call) token for an account. */
public final class ImManager {
    private static final ImManager INSTANCE = new ImManager();
    private LiveTokenProvider liveTokenProvider;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public void setLiveTokenProvider(LiveTokenProvider provider) {
        this.liveTokenProvider = provider;
    }

    public LiveTokenProvider getLiveTokenProvider() {
        return liveTokenProvider;
    }

    /** Supplies the live token of an account through the callback. */
    public interface LiveTokenProvider {
        void getLiveToken(String accountId, LiveTokenCallback callback);
    }

    public interface LiveTokenCallback {
        void onSuccess(LiveTokenDto token);
    }
}
