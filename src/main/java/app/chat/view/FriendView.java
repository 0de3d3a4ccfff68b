/*
 * MVP view contract that receives the contact list for the friends screen.
 */
package app.chat.view;

import com.melverix.common.base.MvpView;
import com.mf.chat.model.ContactInfo;

import java.util.List;

public interface FriendView extends MvpView {
    void showFriendList(List<ContactInfo> contacts);
}
