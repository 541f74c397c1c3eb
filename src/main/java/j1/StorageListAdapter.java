package j1;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.prirerel.mapyourtown.TownMapApplication;

import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Lists the storage volumes with their free space: the one holding the current data directory
 * under one header, the others under another.
 */
public class StorageListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    final Context context;
    final String currentDir;
    final ArrayList<StorageItem> items = new ArrayList<>();

    public StorageListAdapter(Context context, String currentDir) {
        this.context = context;
        this.currentDir = currentDir;
        for (File dir : TownMapApplication.getExternalDirs(context)) {
            // A volume that is not available has no folder.
            if (dir == null) continue;
            String path = dir.getPath();
            items.add(new StorageItem(path.substring(0, path.indexOf("Android"))));
        }
        items.sort(Comparator.comparingLong(this::headerOf));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StorageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StorageItem item = items.get(position);
        return row(convertView, item.path + "\n" + Formatter.formatFileSize(context, item.size));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        String header = null;
        try {
            header = context.getResources().getString(ResourceIds.stringId(getHeaderId(position) == 0 ? "storage_current" : "storage_other"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        TextView view = (TextView) row(convertView, header);
        // Opaque light grey, so the sticky header hides the rows scrolling under it.
        view.setBackgroundColor(0xFFDDDDDD);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return headerOf(items.get(position));
    }

    // 0 for the volume that holds the current data directory, 1 for the others.
    private long headerOf(StorageItem item) {
        return currentDir.startsWith(item.path) ? 0 : 1;
    }

    private View row(View convertView, String text) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setText(text);
        return view;
    }
}
