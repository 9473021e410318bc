/*
 * Feeds a RecyclerView with installed-app rows and narrows them by name. The field apps holds the
 * full list and shownApps holds what the rows display. The filter reads apps on the Filter's
 * worker thread, publishes the matches into shownApps on the UI thread and redraws. updateList
 * resets both fields, which drops any active filter.
 */
package quatator.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatera.apps.quatator.R;

import java.util.ArrayList;
import java.util.List;

import quatator.models.AppInfo;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * The main-thread handler lets updateList be called from any thread and still swap the lists
     * where binding reads them.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private List<AppInfo> apps;
    private List<AppInfo> shownApps;

    /**
     * Both fields start as the same list, so every app shows until a filter is published.
     */
    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        this.shownApps = apps;
    }

    // Replaces the list and shows all of it. It is called from a worker thread, so the swap is
    // posted to the main thread, where it lands before the caller's notify of the change.
    public void updateList(ArrayList<AppInfo> apps) {
        mainThread.post(() -> {
            this.apps = apps;
            this.shownApps = apps;
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes shownApps, and getItemCount uses the same list, so bound rows and the
        // count always agree.
        AppInfo app = shownApps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.packageName.setText(app.getPackageName());
        holder.version.setText(app.getVersion());
    }

    @Override
    public int getItemCount() {
        return shownApps.size();
    }

    // Keeps the apps whose name contains the typed text, case aside; empty text keeps all.
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; its results replace shownApps wholesale.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a lowercase substring test. For example, "AN" becomes "an", which
                // matches "banking" but not "alarm" or "compass". Empty text matches every name,
                // since every string contains "".
                String query = constraint.toString().toLowerCase();
                List<AppInfo> matches = new ArrayList<>();
                for (AppInfo app : apps) {
                    if (app.getAppName().toLowerCase().contains(query)) {
                        matches.add(app);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the reference swap and notifyDataSetChanged happen
                // before the next bind.
                shownApps = (List<AppInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the four row views once per inflated row, so rebinding a recycled row needs no
     * further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, packageName, version;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAppIcon);
            name = view.findViewById(R.id.tvAppName);
            packageName = view.findViewById(R.id.tvPackageName);
            version = view.findViewById(R.id.tvVersion);
        }
    }
}
