/*
 * Holds the item list and a layout id and forwards holder creation and binding to the public
 * binder field. That field must be set before the RecyclerView asks for its first row, or the
 * calls below fail with a NullPointerException.
 */
package app.editor.model;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// A list adapter that leaves making and filling its rows to a Binder.
public class BindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<?> items;
    public int layoutId;
    public Binder binder;

    public BindingAdapter(List<?> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is cast, so Binder.createHolder must return a RecyclerView.ViewHolder
        // subclass.
        return (RecyclerView.ViewHolder) binder.createHolder(parent, viewType, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Sends plain binds through the payload form with an empty list, so Binder.bind has one
        // path and an empty payload means a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        binder.bind(holder, position, items.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference; whoever changes it must notify the adapter.
        return items.size();
    }

    public interface Binder {
        Object createHolder(ViewGroup parent, int viewType, int layoutId);

        void bind(Object holder, int position, Object item, List<Object> payloads);
    }
}
