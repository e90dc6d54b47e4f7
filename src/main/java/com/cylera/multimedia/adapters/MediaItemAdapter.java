/*
 * Supplies list rows for MediaItem values through a data-bound list item layout. New rows are
 * inflated once and get an ItemHolder set as their tag by the holder's constructor. Recycled rows
 * skip inflation and only have the item at the given position bound again.
 */
package com.cylera.multimedia.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cylera.databinding.MultimediaListItemBinding;
import com.cylera.multimedia.model.MediaItem;

import java.util.List;

public class MediaItemAdapter extends ArrayAdapter<MediaItem> {	
	List<MediaItem> items;
	int layoutResId;
	int mediaType;
	LayoutInflater inflater;

	public MediaItemAdapter(Context context, int resource, int mediaType, List<MediaItem> objects) {
		super(context, resource, objects);
		this.items = objects;
		this.mediaType = mediaType;
		this.layoutResId = resource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			MultimediaListItemBinding binding = DataBindingUtil.inflate(inflater,
					layoutResId, parent, false);
			convertView = binding.getRoot();
			// the holder attaches itself to the view as its tag
			new ItemHolder(binding);
		}

		// The cast assumes convertView came from this adapter, so it holds the ItemHolder tag set
		// when it was created.
		ItemHolder holder = (ItemHolder) convertView.getTag();
		holder.bind(items.get(position));
		return convertView;
	}

	class ItemHolder {
		MultimediaListItemBinding binding;

		ItemHolder(MultimediaListItemBinding binding) {
			this.binding = binding;
			this.binding.getRoot().setTag(this);
		}

		/**
		 * Rebinding replaces whatever item a recycled row showed before.
		 */
		void bind(MediaItem item) {
			binding.setMedia(item);
		}

	}

}
