/*
 * Holds a row with exactly one notification and turns taps on its four controls into events on
 * MainThreadBus. The open control and the content area both post OpenNotificationEvent with the
 * row's AppInformation. The settings control posts OpenNotificationSettingsEvent with the package
 * name. The clear control posts NotificationRequest with code 1, the package and the row's only
 * notification. NotificationAdapter binds the views; this holder only reads the shared items list.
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

final class SingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Adapter whose items list the tapped position indexes into.
     */
    final NotificationAdapter adapter;
    ImageView iconView;
    TextView appNameView;
    TextView titleView;
    TextView contentView;
    TextView postTimeView;

    SingleViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.adapter = notificationAdapter;
        this.iconView = (ImageView) view.findViewById(R.id.item_icon);
        this.appNameView = (TextView) view.findViewById(R.id.app_name);
        this.titleView = (TextView) view.findViewById(R.id.notification_title);
        this.contentView = (TextView) view.findViewById(R.id.notification_content);
        this.postTimeView = (TextView) view.findViewById(R.id.post_time);
        // Every listener points at this holder, and onClick switches on the view id.
        view.findViewById(R.id.notification_open).setOnClickListener(this);
        view.findViewById(R.id.single_content).setOnClickListener(this);
        view.findViewById(R.id.single_setting).setOnClickListener(this);
        view.findViewById(R.id.single_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The guard ignores taps while the holder has no adapter position (-1) or the list is
        // empty, before any get call.
        int position = getAdapterPosition();
        if (this.adapter.items.size() > 0 && position >= 0) {
            switch (v.getId()) {
                case R.id.notification_open:
                    OpenNotificationEvent openEvent = new OpenNotificationEvent((AppInformation) this.adapter.items.get(position));
                    MainThreadBus.getInstance().post(openEvent);
                    break;
                case R.id.single_clear:
                    // Index 0 is the row's only notification, since this holder is built for
                    // entries with exactly one.
                    NotificationRequest notificationRequest = new NotificationRequest(1, ((AppInformation) this.adapter.items.get(position)).getPackageName(), (NotificationInfo) ((AppInformation) this.adapter.items.get(position)).getNotifications().get(0));
                    MainThreadBus.getInstance().post(notificationRequest);
                    break;
                case R.id.single_content:
                    // Same event as the open control, so both targets behave alike.
                    openEvent = new OpenNotificationEvent((AppInformation) this.adapter.items.get(position));
                    MainThreadBus.getInstance().post(openEvent);
                    break;
                case R.id.single_setting:
                    // The settings event needs only the package name.
                    OpenNotificationSettingsEvent settingsEvent = new OpenNotificationSettingsEvent(((AppInformation) this.adapter.items.get(position)).getPackageName());
                    MainThreadBus.getInstance().post(settingsEvent);
                    break;
            }
        }
    }
}
