/*
 * Base adapter for chat message rows inflated from a layout the caller supplies. Theme colors load
 * in the constructor, and updateColumnIndices must run for each cursor before binding because
 * bindView reads through cached indices. Binding sets the message text and marks media messages,
 * detected by emoji, with an icon, the accent color and a click handler. It then adds links and
 * read-state colors. Media clicks pass a numeric type to ChatActivity's media picker when the
 * adapter's context is that activity.
 */
package com.cylera.contents.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylera.R;
import com.cylera.contents.activities.ChatActivity;
import com.cylera.util.DateUtils;
import com.cylera.util.EmojiDetector;

public abstract class MessageCursorAdapter extends ResourceCursorAdapter {
	protected int msgColumn;
	protected int dateColumn;
	protected int memberNameColumn;
	protected int statusColumn;
	protected int primaryTextColor;
	protected int secondaryTextColor;
	/**
	 * Colors the whole text of a media message.
	 */
	protected int accentColor;

    public MessageCursorAdapter(Context context, int layout, Cursor cursor) {
        // Passing false turns auto-requery off.
        super(context, layout, cursor, false);
        loadThemeColors();
    }

    /**
     * Reads the primary and secondary text colors (default black) and the accent color (default
     * blue) from the app theme, recycling the TypedArray afterwards.
     */
    void loadThemeColors() {
        final TypedArray textColorParam = mContext.obtainStyledAttributes(R.style.AppTheme,
                new int[] {
                        android.R.attr.textColorPrimary,
                        android.R.attr.textColorSecondary,
                        R.attr.colorAccent
                });

        primaryTextColor = textColorParam.getColor(0, Color.BLACK);
        secondaryTextColor = textColorParam.getColor(1, Color.BLACK);
        accentColor = textColorParam.getColor(2, Color.BLUE);
        textColorParam.recycle();
    }


    /**
     * A missing column gives -1; subclasses extend this method to cache more columns.
     */
    public void updateColumnIndices(Cursor cursor) {
		msgColumn = cursor.getColumnIndex("msg");
		dateColumn = cursor.getColumnIndex("date");
        memberNameColumn = cursor.getColumnIndex("group_member_name");
		statusColumn = cursor.getColumnIndex("status");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

		MessageViewHolder viewHolder = new MessageViewHolder();
		viewHolder.message = (TextView) view.findViewById(R.id.message);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.mediaIcon = (ImageView) view.findViewById(R.id.media_icon);
        view.setTag(viewHolder);

        return view;
	}

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
		MessageViewHolder viewHolder = (MessageViewHolder) view.getTag();

        String message = cursor.getString(msgColumn);
        // This must run before Linkify, which scans the text already on the view; setting the text
        // afterwards would discard the links.
        bindAttachment(viewHolder, message);

        viewHolder.time.setText(formatTimestamp(cursor.getLong(dateColumn)));
		// Status 1 means read and gives the primary color; any other status gives the secondary
		// color.
		boolean isRead = (cursor.getInt(statusColumn) == 1);
		viewHolder.message.setTextColor(isRead? primaryTextColor : secondaryTextColor);

        Linkify.addLinks(viewHolder.message, Linkify.ALL);

		viewHolder.time.setTextColor(isRead? primaryTextColor : secondaryTextColor);
    }

    /**
     * The checks run in a fixed order and the first match wins: camera, video camera, microphone,
     * music, alien. Example: a message containing both camera and microphone emoji gets the image
     * icon and the image listener. Alien reuses the image icon but triggers the file listener.
     */
    private void bindAttachment(MessageViewHolder holder, String message) {
        int resId = 0;
        View.OnClickListener clickListener = null;
        if (EmojiDetector.containsCamera(message)) {
            resId = R.drawable.ic_image_media;
            clickListener = imageClickListener;

        } else if (EmojiDetector.containsVideoCamera(message)) {
            resId = R.drawable.ic_video_media;
            clickListener = videoClickListener;

        } else if (EmojiDetector.containsMicrophone(message)) {
            resId = R.drawable.ic_voice_media;
            clickListener = voiceClickListener;

        } else if (EmojiDetector.containsMusic(message)) {
            resId = R.drawable.ic_music_media;
            clickListener = musicClickListener;

        } else if (EmojiDetector.containsAlien(message)) {
            resId = R.drawable.ic_image_media;
            clickListener = fileClickListener;
        }

        // A match shows the icon and routes clicks from both the icon and the message text to the
        // same listener.
        if (resId > 0) {
            holder.mediaIcon.setImageResource(resId);
            holder.mediaIcon.setVisibility(View.VISIBLE);
            holder.mediaIcon.setOnClickListener(clickListener);

            holder.message.setOnClickListener(clickListener);

            // This paint belongs to the view, so these settings persist into later binds of the
            // recycled row; the else branch resets the color and the underline.
            final TextPaint paint = holder.message.getPaint();
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(true);

            // Spans the full message length in the accent color.
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(accentColor),
                    0, message.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.message.setText(spannableString);

        } else {
            // With no match, the icon is hidden and both views are made unclickable, because a
            // recycled row may still carry the earlier media state.
            holder.mediaIcon.setVisibility(View.GONE);
            holder.mediaIcon.setClickable(false);
            holder.message.setClickable(false);

            final TextPaint paint = holder.message.getPaint();
            paint.setColor(paint.bgColor);
            paint.setUnderlineText(false);

            holder.message.setText(message);
        }
    }

    /**
     * Joins the relative date and the HH:mm time with a space; when the relative date is empty,
     * only the time is returned.
     */
    public String formatTimestamp(long time) {
        String timeStr = DateUtils.formatDate(time, "HH:mm");
        String dateStr = DateUtils.formatRelativeDate(mContext, time);
        return  (dateStr.isEmpty())? timeStr : dateStr + " " + timeStr;
    }

    /**
     * Type codes passed to the picker: video 1, image 2, music 3, voice 4, file 5.
     */
    View.OnClickListener musicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyChatActivity(3);
        }
    };
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyChatActivity(2);
        }
    };
    View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyChatActivity(1);
        }
    };
    View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyChatActivity(4);
        }
    };
    View.OnClickListener fileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyChatActivity(5);
        }
    };

    /**
     * Does nothing when the context is not a ChatActivity.
     */
    void notifyChatActivity(final int mediaType) {
        if (mContext instanceof ChatActivity) {
            ((ChatActivity)mContext).openMediaPicker(mediaType);
        }
    }

    /**
     * newView fills message, time and mediaIcon; member is filled only by subclasses that display
     * it.
     */
    class MessageViewHolder {
		public TextView message, member, time;
        public ImageView mediaIcon;
    }
}
