/*
 * Feeds a RecyclerView of notifications grouped by app, with one AppInformation per row in the
 * package-visible items list that the view holders also read and edit. Each row's view type comes
 * from how many notifications its AppInformation holds, so moving notifications between objects is
 * how groups are collapsed and expanded. setNotifications replaces the whole list.
 * addOrUpdateNotification, removeNotification and removeAppNotifications apply single changes with
 * matching notify calls. When a change can empty or fill the list, the title view from the
 * constructor is hidden or shown to match. The three change methods catch any exception and return
 * quietly.
 */
package com.fendatec.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.AppUtils;
import com.fendatec.lockscreen.util.PinCodeUtils;
import com.fendatec.lockscreen.entity.AppInformation;
import com.fendatec.lockscreen.entity.NotificationInfo;
import com.fendatec.lockscreen.iphone12.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Visible while there are items, and set to GONE when the list becomes empty.
     */
    private View titleLayout;
    /**
     * Raw list of AppInformation. GroupViewHolder, GroupHeaderViewHolder and SingleViewHolder
     * index into it by adapter position and rewrite it when a group is expanded or collapsed.
     */
    List items;

    public NotificationAdapter(Context context, View titleLayout) {
        this.context = context;
        this.titleLayout = titleLayout;
        this.items = new ArrayList();
    }

    // 0: group header, 1: collapsed group, 2: single notification
    @Override
    public final int getItemViewType(int position) {
        // Example: an entry with 3 notifications gives 1 and binds through GroupViewHolder. After
        // removeNotification takes two of them away, it gives 2 and is shown as a single row.
        int childCount = ((AppInformation) this.items.get(position)).getNotifications().size();
        if (childCount == 0) {
            return 0;
        }
        if (childCount > 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The value from getItemViewType picks the layout; any value other than 0 or 1 gets the
        // single layout.
        if (i == 0) {
            return new GroupHeaderViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notificationg_group_header, parent, false));
        }
        if (i == 1) {
            return new GroupViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notificationg_group, parent, false));
        }
        return new SingleViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_notification_single, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, chooses the binding branch. A header only needs
        // its app name.
        if (holder instanceof GroupHeaderViewHolder) {
            ((GroupHeaderViewHolder) holder).appNameView.setText(((AppInformation) this.items.get(position)).getAppName());
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            int e = groupViewHolder.getAdapterPosition();
            AppInformation appInformation = (AppInformation) groupViewHolder.adapter.items.get(e);
            // Only the first notification is shown. A collapsed group holds at least two here,
            // since its view type needs more than one.
            NotificationInfo notificationInfo = (NotificationInfo) appInformation.getNotifications().get(0);
            groupViewHolder.iconView.setImageDrawable(AppUtils.getAppIcon(groupViewHolder.adapter.context, appInformation.getPackageName()));
            groupViewHolder.appNameView.setText(appInformation.getAppName());
            if (TextUtils.isEmpty(notificationInfo.getTitle())) {
                groupViewHolder.titleView.setVisibility(View.GONE);
            } else {
                groupViewHolder.titleView.setVisibility(View.VISIBLE);
                groupViewHolder.titleView.setText(notificationInfo.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo.getContent())) {
                groupViewHolder.contentView.setVisibility(View.GONE);
            } else {
                groupViewHolder.contentView.setVisibility(View.VISIBLE);
                // With hide-content set, the have_notification string replaces the text. The line
                // stays visible because the real content is not empty.
                if (AppSettings.isHideContent()) {
                    groupViewHolder.contentView.setText(groupViewHolder.adapter.context.getResources().getString(R.string.have_notification));
                } else {
                    groupViewHolder.contentView.setText(notificationInfo.getContent());
                }
            }
            groupViewHolder.postTimeView.setText(PinCodeUtils.formatTime(groupViewHolder.adapter.context, notificationInfo.getPostTime()));
            // Example: a group of 4 notifications passes 3 to the more_notifications format
            // string.
            groupViewHolder.moreView.setText(groupViewHolder.adapter.context.getResources().getString(R.string.more_notifications, Integer.valueOf(appInformation.getNotifications().size() - 1)));
        } else if (holder instanceof SingleViewHolder) {
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            int e2 = singleViewHolder.getAdapterPosition();
            AppInformation appInformation2 = (AppInformation) singleViewHolder.adapter.items.get(e2);
            // A single row holds exactly one notification, so index 0 is its only one.
            NotificationInfo notificationInfo2 = (NotificationInfo) appInformation2.getNotifications().get(0);
            singleViewHolder.iconView.setImageDrawable(AppUtils.getAppIcon(singleViewHolder.adapter.context, appInformation2.getPackageName()));
            singleViewHolder.appNameView.setText(appInformation2.getAppName());
            if (TextUtils.isEmpty(notificationInfo2.getTitle())) {
                singleViewHolder.titleView.setVisibility(View.GONE);
            } else {
                singleViewHolder.titleView.setVisibility(View.VISIBLE);
                singleViewHolder.titleView.setText(notificationInfo2.getTitle());
            }
            if (TextUtils.isEmpty(notificationInfo2.getContent())) {
                singleViewHolder.contentView.setVisibility(View.GONE);
            } else {
                singleViewHolder.contentView.setVisibility(View.VISIBLE);
                // Same hide-content rule as the group branch above.
                if (AppSettings.isHideContent()) {
                    singleViewHolder.contentView.setText(singleViewHolder.adapter.context.getResources().getString(R.string.have_notification));
                } else {
                    singleViewHolder.contentView.setText(notificationInfo2.getContent());
                }
            }
            singleViewHolder.postTimeView.setText(PinCodeUtils.formatTime(singleViewHolder.adapter.context, notificationInfo2.getPostTime()));
        }
    }

    /**
     * Drops every entry of the package: a collapsed group, or a header together with its entries.
     * The range passed to notifyItemRangeRemoved starts at the first match and spans all matches,
     * so the entries are expected to sit next to each other.
     */
    public final void removeAppNotifications(String packageName) {
        try {
            List arrayList = new ArrayList();
            int index = -1;
            // Scans the whole list and keeps the first matching index; removeAll then drops every
            // collected entry by equals.
            for (int i = 0; i < this.items.size(); i++) {
                AppInformation appInformation = (AppInformation) this.items.get(i);
                if (appInformation.getPackageName().equals(packageName)) {
                    if (index < 0) {
                        index = i;
                    }
                    arrayList.add(appInformation);
                }
            }
            if (index != -1 && !arrayList.isEmpty()) {
                this.items.removeAll(arrayList);
                notifyItemRangeRemoved(index, arrayList.size());
                // Hides the title once the last row is gone.
                if (this.items.isEmpty()) {
                    this.titleLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Removes one notification by package and id. If it sits in an entry with several
     * notifications, it is taken out of that entry and the row is rebound. If it is an entry's
     * only notification, the whole row is dropped, and a header left with no entries for that
     * package goes too. Entries with no notifications never match, and nothing changes when no id
     * matches.
     */
    public final void removeNotification(String packageName, int id) {
        try {
            AppInformation deleteInformation = null;
            NotificationInfo deleteInformation2 = null;
            for (AppInformation appInformation : (List<AppInformation>) this.items) {
                if (appInformation.getPackageName().equals(packageName)) {
                    List c = appInformation.getNotifications();
                    // An entry with one notification matches only on its own id, and a match ends
                    // the outer scan at once.
                    if (c.size() == 1 && ((NotificationInfo) c.get(0)).getId() == id) {
                        deleteInformation = appInformation;
                        break;
                    } else if (c.size() > 1) {
                        // A break here leaves only the iterator loop, so the outer loop goes on
                        // through the remaining entries of the package.
                        Iterator it = c.iterator();
                        while (it.hasNext()) {
                            NotificationInfo informationItem = (NotificationInfo) it.next();
                            if (informationItem.getId() == id) {
                                deleteInformation = appInformation;
                                deleteInformation2 = informationItem;
                                break;
                            }
                        }
                    }
                }
            }
            if (deleteInformation != null) {
                int indexOfGroup;
                // Example: a group of 3 losing one keeps its row and is rebound with 2. A group of
                // 2 losing one drops to 1, and getItemViewType then reports it as a single row.
                if (deleteInformation2 != null) {
                    deleteInformation.getNotifications().remove(deleteInformation2);
                    notifyItemChanged(this.items.indexOf(deleteInformation));
                    return;
                }
                // The index is read before removal, so the notify calls below point at the row as
                // it was.
                indexOfGroup = this.items.indexOf(deleteInformation);
                this.items.remove(deleteInformation);
                int foundIndex = 0;
                // Counts the package's remaining entries and leaves the last one seen in
                // deleteInformation for the check below.
                for (AppInformation groupInfo : (List<AppInformation>) this.items) {
                    if (groupInfo.getPackageName().equals(packageName)) {
                        foundIndex++;
                        deleteInformation = groupInfo;
                    }
                }
                // Only an empty group header is left for this app: drop it as well
                if (foundIndex == 1 && deleteInformation.getNotifications().size() == 0) {
                    this.items.remove(deleteInformation);
                    // The range assumes the header sat just above the removed entry. Example: a
                    // header at 2 and its last entry at 3 give indexOfGroup 3, so rows 2 and 3 are
                    // reported removed.
                    notifyItemRangeRemoved(indexOfGroup - 1, 2);
                    if (this.items.isEmpty()) {
                        this.titleLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                notifyItemRemoved(indexOfGroup);
                if (this.items.isEmpty()) {
                    this.titleLayout.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * Replaces a notification with the same id in place, or appends a new one to the package's
     * entry. It creates a new single-notification entry at the top when the package has none yet.
     * The changed row is rebound with notifyItemChanged, so an entry that gains a second
     * notification switches from a single row to a collapsed group.
     */
    public final void addOrUpdateNotification(String packageName, NotificationInfo informationInfo) {
        try {
            AppInformation appInformation = null;
            NotificationInfo notificationInfo = null;
            for (AppInformation appInformation2 : (List<AppInformation>) this.items) {
                if (appInformation2.getPackageName().equals(packageName)) {
                    for (NotificationInfo informationInfo2 : (List<NotificationInfo>) appInformation2.getNotifications()) {
                        if (informationInfo2.getId() == informationInfo.getId()) {
                            notificationInfo = informationInfo2;
                            appInformation = appInformation2;
                            break;
                        }
                    }
                    // A matched entry ends the search; otherwise the package's last entry is kept.
                    if (notificationInfo != null) {
                        break;
                    }
                    appInformation = appInformation2;
                }
            }
            if (appInformation != null) {
                // Example: a single entry at 0 receiving a new id now holds two notifications, so
                // the rebind shows it as a group with one more.
                int indexOfGroup = this.items.indexOf(appInformation);
                if (notificationInfo != null) {
                    int indexOfChild = appInformation.getNotifications().indexOf(notificationInfo);
                    List c = appInformation.getNotifications();
                    // set keeps the updated notification at the same position inside its group.
                    c.set(indexOfChild, informationInfo);
                } else {
                    appInformation.getNotifications().add(informationInfo);
                }
                notifyItemChanged(indexOfGroup);
                return;
            }
            AppInformation appInformation3 = new AppInformation();
            appInformation3.setPackageName(packageName);
            appInformation3.setAppName(AppUtils.getAppName(this.context, packageName));
            appInformation3.getNotifications().add(informationInfo);
            // New apps go to the top of the list, and notifyItemInserted(0) matches that.
            this.items.add(0, appInformation3);
            notifyItemInserted(0);
            // The list now has at least one item, so this always shows the title.
            this.titleLayout.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);

        } catch (Exception e) {
        }
    }

    public final void setNotifications(List list) {
        this.items.clear();
        // A null list leaves the adapter empty. The entries added are the caller's own objects.
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
        this.titleLayout.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
