/*
 * Holds the header row shown above an app's expanded entries and turns taps on it into actions. A
 * tap on the clear control posts a NotificationRequest with code 2 and the row's package name to
 * MainThreadBus, and leaves the removal to the handler of that event. A tap anywhere else on the
 * header collapses the app again. It gathers every adapter item with the same package, merges
 * their notifications into one new AppInformation at the first match's index, and tells the
 * adapter that the rows after it went away. It reads and rewrites NotificationAdapter.items
 * directly, the same list the other holders use.
 */
package com.fendatec.lockscreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.NotificationRequest;

import java.util.ArrayList;
import java.util.List;

final class GroupHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Adapter whose items list this holder reads and edits; the header's own entry there holds no
     * notifications, which is what makes it view type 0.
     */
    final NotificationAdapter adapter;
    TextView appNameView;

    GroupHeaderViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.adapter = notificationAdapter;
        this.appNameView = (TextView) view.findViewById(R.id.expand_app_name);
        view.findViewById(R.id.expand_layout).setOnClickListener(this);
        view.findViewById(R.id.expand_group_clear).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_group_clear:
                int positionReal = this.getAdapterPosition();
                // Only the package name travels with the request, so the handler decides which of
                // the app's entries to drop.
                NotificationRequest notificationRequest = new NotificationRequest(2, ((AppInformation) this.adapter.items.get(positionReal)).getPackageName());
                MainThreadBus.getInstance().post(notificationRequest);
                break;
            case R.id.expand_layout:
                int position = this.getAdapterPosition();
                String packageName = ((AppInformation) this.adapter.items.get(position)).getPackageName();

                // Merge all entries of this app back into one collapsed group
                try {
                    // Collects every entry of the package in list order. The header adds nothing
                    // to the merge, because it has no notifications, but it is removed along with
                    // the rest.
                    List infos = new ArrayList();
                    int startIndex = -1;
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        AppInformation informationItem = (AppInformation) this.adapter.items.get(i);
                        if (informationItem.getPackageName().equals(packageName)) {
                            if (startIndex == -1) {
                                startIndex = i;
                            }
                            infos.add(informationItem);
                        }
                    }
                    if (startIndex != -1 && !infos.isEmpty()) {
                        List subs = new ArrayList();
                        for (AppInformation information2 : (List<AppInformation>) infos) {
                            // Entries are visited top to bottom, so the notifications keep their
                            // on-screen order in the merged entry.
                            subs.addAll(information2.getNotifications());
                        }
                        // With more than one notification the new entry reports view type 1, a
                        // collapsed group. With exactly one it shows as a single row.
                        AppInformation appInformation = new AppInformation();
                        appInformation.setPackageName(packageName);
                        appInformation.setAppName(((AppInformation) infos.get(0)).getAppName());
                        appInformation.getNotifications().addAll(subs);
                        // removeAll matches by equals and drops the header and every collected
                        // entry before the merged item is put back at startIndex.
                        this.adapter.items.removeAll(infos);
                        // Example: a header at 2 with entries at 3 to 5 gives four matches. The
                        // merged entry goes to 2, and notifyItemRangeRemoved gets start 3, count 3.
                        // Math.max keeps the count at 0 when only one entry matched.
                        this.adapter.items.add(startIndex, appInformation);
                        this.adapter.notifyItemRangeRemoved(startIndex + 1, Math.max(0, infos.size() - 1));
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
}
