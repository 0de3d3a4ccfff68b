/*
 * MVP view contract for the live home: one call shows the room list, and the other opens a chosen
 * room with its token.
 */
package app.chat.view;

import com.melverix.common.base.MvpView;
import com.mf.chat.model.dto.LiveHomeDto;

import java.util.List;

public interface LiveHomeView extends MvpView {
    void showLiveList(List<LiveHomeDto.Room> rooms);

    /** Opens the live room {@code bizId} with its token. */
    void showLiveHome(int heartbeatServer, String bizId, String token);
}
