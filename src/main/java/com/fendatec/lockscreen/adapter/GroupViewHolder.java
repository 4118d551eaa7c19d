/*
 * Holds a collapsed group row, one AppInformation with several notifications, and turns taps on
 * its controls into actions. The clear control posts a NotificationRequest with code 2 for the
 * package. The settings control posts OpenNotificationSettingsEvent, and the open control posts
 * OpenNotificationEvent with the whole group, all through MainThreadBus. A tap on the content
 * expands the group in place: the row becomes a header with no notifications, and one
 * single-notification entry per notification is inserted right after it. NotificationAdapter fills
 * the views in onBindViewHolder, and this holder reads and edits the adapter's items list shared
 * with the other holders.
 */
package com.fendatec.lockscreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.OpenNotificationEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.OpenNotificationSettingsEvent;
import com.fendatec.lockscreen.module.event.NotificationRequest;

import java.util.ArrayList;
import java.util.List;

final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Owner of the shared items list; positions from getAdapterPosition index into it.
     */
    final NotificationAdapter adapter;
    ImageView iconView;
    TextView appNameView;
    TextView titleView;
    TextView contentView;
    TextView postTimeView;
    /**
     * Shows how many notifications the group holds beyond the first one; the adapter sets its
     * text.
     */
    TextView moreView;

    GroupViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.adapter = notificationAdapter;
        this.iconView = (ImageView) view.findViewById(R.id.item_icon);
        this.appNameView = (TextView) view.findViewById(R.id.app_name);
        this.titleView = (TextView) view.findViewById(R.id.notification_title);
        this.contentView = (TextView) view.findViewById(R.id.notification_content);
        this.postTimeView = (TextView) view.findViewById(R.id.post_time);
        this.moreView = (TextView) view.findViewById(R.id.notification_more);
        // All four listeners point at this holder, and onClick tells them apart by view id.
        view.findViewById(R.id.notification_open).setOnClickListener(this);
        view.findViewById(R.id.group_content).setOnClickListener(this);
        view.findViewById(R.id.group_setting).setOnClickListener(this);
        view.findViewById(R.id.group_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_clear:
                int positionReal = this.getAdapterPosition();
                NotificationRequest notificationRequest = new NotificationRequest(2, ((AppInformation) this.adapter.items.get(positionReal)).getPackageName());
                MainThreadBus.getInstance().post(notificationRequest);
                break;
            case R.id.group_content:
                int position = getAdapterPosition();
                // The search below expands the first item carrying this package. That item is this
                // row while the app has a single collapsed entry.
                String packageName = ((AppInformation) this.adapter.items.get(position)).getPackageName();
                // Expand the group: keep an empty header and insert one entry per notification
                try {
                    int startIndex = -1;
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        if (((AppInformation) this.adapter.items.get(i)).getPackageName().equals(packageName)) {
                            startIndex = i;
                            break;
                        }
                    }
                    if (startIndex != -1) {
                        AppInformation parentInformation = (AppInformation) this.adapter.items.get(startIndex);
                        List infos = parentInformation.getNotifications();
                        List<AppInformation> newInfos = new ArrayList();
                        // An entry with no notifications is left as it is. Rows reaching this
                        // branch normally hold two or more, since getItemViewType gives type 1
                        // only then.
                        if (!infos.isEmpty()) {
                            // The header is a fresh object with an empty notification list, so
                            // getItemViewType reports type 0 and onCreateViewHolder builds a
                            // GroupHeaderViewHolder for it.
                            AppInformation parent = new AppInformation();
                            parent.setPackageName(parentInformation.getPackageName());
                            parent.setAppName(parentInformation.getAppName());
                            // Replacing the row instead of removing it keeps the app at the same
                            // position in the list.
                            this.adapter.items.set(startIndex, parent);
                            for (NotificationInfo info2 : (List<NotificationInfo>) infos) {
                                // Each new entry carries exactly one notification, so it is shown
                                // through SingleViewHolder as type 2.
                                AppInformation item = new AppInformation();
                                item.setPackageName(parentInformation.getPackageName());
                                item.setAppName(parentInformation.getAppName());
                                item.getNotifications().add(info2);
                                newInfos.add(item);
                            }
                            // Example: a group at 2 with three notifications becomes a header at 2
                            // and entries at 3, 4 and 5. notifyItemRangeInserted then receives
                            // start 3 and count 3.
                            startIndex++;
                            this.adapter.items.addAll(startIndex, newInfos);
                            this.adapter.notifyItemRangeInserted(startIndex, newInfos.size());
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.group_setting:
                position = getAdapterPosition();
                // The settings event carries only the package name of the tapped row.
                OpenNotificationSettingsEvent settingsEvent = new OpenNotificationSettingsEvent(((AppInformation) this.adapter.items.get(position)).getPackageName());
                MainThreadBus.getInstance().post(settingsEvent);
                break;
            case R.id.notification_open:
                position = getAdapterPosition();
                // The open event carries the whole group object, not just the notification shown
                // on the row.
                OpenNotificationEvent openEvent = new OpenNotificationEvent((AppInformation) this.adapter.items.get(position));
                MainThreadBus.getInstance().post(openEvent);
                break;
        }
    }
}
