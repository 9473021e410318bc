/*
 * Displays a list of title and value pairs, one row each, for the battery page. The list is kept
 * by reference, not copied, so its owner can change it and call a notify method to redraw.
 */
package quatator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatera.apps.quatator.R;

import java.util.List;

import quatator.models.InfoItem;

public class BatteryAdapter extends RecyclerView.Adapter<BatteryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Shared with the caller. getItemCount and onBindViewHolder read it live, so changes made
     * without a notify leave the shown rows stale.
     */
    private final List<InfoItem> items;

    public BatteryAdapter(Context context, List<InfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.value.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves the title and value text views once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, value;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            value = view.findViewById(R.id.tvValue);
        }
    }
}
