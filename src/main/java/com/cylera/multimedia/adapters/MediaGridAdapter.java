/*
 * Feeds a grid with one data-bound cell per MediaItem, inflating a layout only when no recycled
 * view is offered and otherwise re-binding the recycled one. Each new cell gets an ItemHolder
 * stored as its view tag, which getView reads back to bind the item at the given position.
 */
package com.cylera.multimedia.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cylera.databinding.GalleryGridItemBinding;
import com.cylera.multimedia.model.MediaItem;

import java.util.List;

public class MediaGridAdapter extends ArrayAdapter<MediaItem> {
    List<MediaItem> items;
    int layoutResId;
    int mediaType;
    LayoutInflater inflater;

    public MediaGridAdapter(Context context, int resource, int mediaType, List<MediaItem> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.mediaType = mediaType;
        this.layoutResId = resource;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false leaves attaching to the grid, which adds the returned view itself,
            // while parent still supplies the layout params.
            GalleryGridItemBinding binding = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
            convertView = binding.getRoot();
            // the holder attaches itself to the view as its tag
            new ItemHolder(binding);
        }
        // This works for recycled views only because every cell this adapter makes carries its
        // holder as its tag.
        ItemHolder holder = (ItemHolder) convertView.getTag();
        holder.bind(items.get(position));
        return convertView;
    }

    class ItemHolder {
        GalleryGridItemBinding binding;

        ItemHolder(GalleryGridItemBinding binding) {
            this.binding = binding;
            this.binding.getRoot().setTag(this);
        }

        void bind(MediaItem item) {
            binding.setMedia(item);
        }
    }
}
