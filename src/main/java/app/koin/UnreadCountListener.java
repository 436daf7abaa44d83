package app.koin;

import android.content.Intent;

import im.threads.business.core.UnreadMessagesCountListener;

import ru.dalravel.intercom.App;

public final class UnreadCountListener implements UnreadMessagesCountListener
{
    public final App app;

    public UnreadCountListener(App app) {
        super();
        this.app = app;
    }


    public void onUnreadMessagesCountChanged(int unreadMessages) {
        // Receivers must match this action and the extra key exactly as spelled, "unread_cont_key"
        // included.
        Intent intentMsg = new Intent("unread_count_broadcast");
        intentMsg.putExtra("unread_cont_key", unreadMessages);
        this.app.sendBroadcast(intentMsg);
    }

}
