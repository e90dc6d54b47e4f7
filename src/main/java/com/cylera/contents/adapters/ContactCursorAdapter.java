/*
 * Binds chat-list rows from a cursor, showing each row's name, last message, relative time, an
 * avatar, and read or unread text colors. The constructor loads drawables, colors and theme text
 * colors once, then reads the icon preference. updateColumnIndices must run for each new cursor
 * before any row is bound, because bindView reads every column through the cached indices. The
 * avatar color comes from a list precomputed per row position when showCount is set, and from the
 * row's app id otherwise. Selection state is pushed in through setSelectionMode and setSelectedIds
 * and applied on each bind.
 */
package com.cylera.contents.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylera.prefs.PrefKeys;
import com.cylera.R;
import com.cylera.list.DebugLog;
import com.cylera.list.MergedCursor;
import com.cylera.list.drawable.avatar.AvatarDrawableFactory;
import com.cylera.list.drawable.avatar.ColorAssigner;
import com.cylera.list.drawable.avatar.IconDrawable;
import com.cylera.util.AppInfo;
import com.cylera.util.DateUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactCursorAdapter extends CursorAdapter {
    public static final String TAG = ContactCursorAdapter.class.getSimpleName();

    /**
     * Base icons; each bind wraps one in a new TintedDrawable sized to iconSize.
     */
    Drawable groupIcon, personIcon;
    int iconSize;

    /**
     * Column indices cached by updateColumnIndices; a column the cursor lacks gives -1.
     */
    int idColumn;
	int nameColumn;
	int msgColumn;
	int dateColumn;
    int typeColumn;
    int memberNameColumn;
	int statusColumn;
	int appIdColumn;
	
	/**
	 * Theme text colors: primary for rows whose status is 1, secondary for every other status.
	 */
	protected int textPrimaryColor;
	protected int textSecondaryColor;
	protected int onlineColor;

    /**
     * Background for checked rows while selection mode is on.
     */
    protected int colorSelected;
    protected int colorUnselected;

    /**
     * Format taking two arguments, sender then message, used only for group rows (type 1).
     */
    String groupLastMsgFormat;

	ColorAssigner colorAssigner;
	/**
	 * One color per cursor row, indexed by position in the first cursor; filled only when
	 * showCount is set.
	 */
	ArrayList<Integer> assignedColors;

    /**
     * Selects the alternate build of every avatar; true whenever the ad_blocker preference is not
     * enabled.
     */
    boolean useAltIcons;
    boolean showCount;

    boolean selectionMode;
    /**
     * Stored by reference, not copied, so ids the caller adds later take effect at the next bind.
     */
    HashSet<Long> selectedIds;

    /**
     * Passing false turns auto-requery off. Column indices are not set here, so
     * updateColumnIndices must be called before rows are bound.
     */
    public ContactCursorAdapter(Context context, Cursor c, boolean showCount) {
        super(context, c, false);
        this.showCount = showCount;
        loadResources();
        updateDisplayMode();
    }

    void loadResources() {
        groupLastMsgFormat = mContext.getString(R.string.group_last_msg);
        colorAssigner = ColorAssigner.DEFAULT;

        assignedColors = new ArrayList<>();

        groupIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_group);
        personIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_person);

        Resources resource = mContext.getResources();

        iconSize = resource.getDimensionPixelSize(R.dimen.chat_icon_size);
        onlineColor = ContextCompat.getColor(mContext, android.R.color.holo_green_light);

        colorSelected = ContextCompat.getColor(mContext, R.color.selected_background);
        colorUnselected = ContextCompat.getColor(mContext, R.color.unselected_background);

        // Reads both text colors from the app theme, defaulting to black when an attribute is
        // absent; the TypedArray is recycled right after.
        final TypedArray textColorParam = mContext.obtainStyledAttributes(R.style.AppTheme,
                new int[] {
                        android.R.attr.textColorPrimary,
                        android.R.attr.textColorSecondary
                });

        textPrimaryColor = textColorParam.getColor(0, Color.BLACK);
        textSecondaryColor = textColorParam.getColor(1, Color.BLACK);
        textColorParam.recycle();
    }

    /**
     * Public so callers can re-read the preference after it changes; rows already bound keep their
     * old icons until they are rebound.
     */
    public void updateDisplayMode() {
        useAltIcons = !PrefKeys.isEnabled(mContext, "ad_blocker");
    }

    /**
     * Call with each new cursor before binding. With showCount set, this also rebuilds the color
     * list sized to the cursor's row count.
     */
    public void updateColumnIndices(Cursor cursor) {
        idColumn = cursor.getColumnIndex("_id");
        nameColumn = cursor.getColumnIndex("name");
        msgColumn = cursor.getColumnIndex("msg");
        dateColumn = cursor.getColumnIndex("date");
        typeColumn = cursor.getColumnIndex("type");
        memberNameColumn = cursor.getColumnIndex("group_member_name");
        statusColumn = cursor.getColumnIndex("status");
        appIdColumn = cursor.getColumnIndex("appId");

        if (showCount) assignColors(cursor.getCount());
    }

    /**
     * Reset first so the same row count always gets the same color sequence. For example,
     * count = 3 gives the first three colors after a reset.
     */
    void assignColors(int count) {
        assignedColors.clear();
        colorAssigner.reset();
        for (int i=0; i<count; i++)
            assignedColors.add(colorAssigner.nextColor());
    }

    @Override
    public int getViewTypeCount() {
        // A merged cursor yields two view types, and any other cursor yields one.
        return (getCursor() instanceof MergedCursor)? 2 : 1;
    }

    @Override
    public int getItemViewType(int pos) {
        final Cursor cursor = getCursor();
        if (cursor instanceof MergedCursor) {
            return ((MergedCursor) cursor).getMapping(pos);
        } else {
            return 0;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Every row uses the same layout whatever its view type; the holder caches the child views
		// so bindView avoids repeated lookups.
		View view = View.inflate(context, R.layout.contact_list_item, null);

        ContactViewHolder vh = new ContactViewHolder();
        vh.parentView = view.findViewById(R.id.parent_view);
        vh.selectIndicator = view.findViewById(R.id.select_indicator);

        vh.checkBox = (CheckBox) view.findViewById(R.id.check_box);
        vh.nameView = (TextView) view.findViewById(android.R.id.text1);
        vh.messageView = (TextView) view.findViewById(android.R.id.text2);
        vh.timeView = (TextView) view.findViewById(R.id.time_text);
        vh.avatarView = (ImageView) view.findViewById(android.R.id.icon);
        view.setTag(vh);

        return view;
	}

    @Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ContactViewHolder vh = (ContactViewHolder) view.getTag();
        int chatId = cursor.getInt(idColumn);
        // an id of -8 marks the ad placeholder row
        if (chatId == -8) {
            vh.nameView.setText("AD");
            vh.messageView.setText("Coming soon");
            vh.timeView.setText("NOW");
            AvatarDrawableFactory.LetterAvatarFactory avatarFactory = AvatarDrawableFactory.builder();
            int colorBg = Color.argb(100, 100, 100, 100);
            vh.avatarView.setImageDrawable(avatarFactory.build("A", colorBg));

        } else {
            // The long id is the key looked up in selectedIds.
            long id = cursor.getLong(idColumn);
            final String name = cursor.getString(nameColumn);
            vh.nameView.setText(name);
            vh.timeView.setText(formatDate(cursor.getLong(dateColumn)));

            // In selection mode the checkbox stays hidden but tracks the checked state, and a
            // checked row shows through the selected background and the indicator. Both branches
            // reset every selection view because list rows are recycled.
            if (selectionMode) {
                boolean isChecked = (selectedIds != null && selectedIds.contains(id));
                DebugLog.logDebug(TAG, "bindView " + id + " isChecked " + isChecked);
                vh.checkBox.setVisibility(View.GONE);
                vh.checkBox.setChecked(isChecked);
                if (isChecked) {
                    vh.parentView.setBackgroundColor(colorSelected);
                    vh.selectIndicator.setVisibility(View.VISIBLE);
                } else {
                    vh.parentView.setBackgroundDrawable(null);
                    vh.selectIndicator.setVisibility(View.GONE);
                }

            } else {
                vh.checkBox.setVisibility(View.GONE);
                vh.checkBox.setChecked(false);
                vh.parentView.setBackgroundDrawable(null);
                vh.selectIndicator.setVisibility(View.GONE);
            }

            final String message = cursor.getString(msgColumn);
            final int type = cursor.getInt(typeColumn);

            Drawable drawable;
            int color;
            // Example: with showCount set, the row at position 2 gets assignedColors[2]; without
            // it, the color comes from the row's app id.
            if (showCount) {
                color = getAssignedColor(cursor.getPosition());

            } else {
                color = colorForAppId(cursor);
            }

            // Type 1 marks a group row, which gets the tinted group icon and has its message
            // prefixed by the sender through groupLastMsgFormat.
            if (type == 1) {
                drawable = getImageDrawable(
                        new IconDrawable.TintedDrawable(groupIcon, iconSize), color);

                final String sender = cursor.getString(memberNameColumn);
                vh.messageView.setText(
                        String.format(groupLastMsgFormat, sender, message));

            } else {
                // A name starting with a letter gets a letter avatar of that first character; any
                // other name gets the tinted person icon. The name must be non-null and non-empty
                // here, because charAt(0) is read unconditionally.
                drawable = (Character.isLetter(name.charAt(0)))?
                        getLetterDrawable(AvatarDrawableFactory.builder(),
                                name.substring(0, 1), color)
                        :
                        getImageDrawable(
                                new IconDrawable.TintedDrawable(personIcon, iconSize), color);

                vh.messageView.setText(message);
            }

            vh.avatarView.setImageDrawable(drawable);

            // Status 1 gives all three text views the primary color, and any other value gives
            // them the secondary color.
            boolean isRead = cursor.getInt(statusColumn) == 1;
            int textColor = (isRead)? textPrimaryColor : textSecondaryColor;
            vh.nameView.setTextColor(textColor);
            vh.messageView.setTextColor(textColor);
            vh.timeView.setTextColor(textColor);
        }
	}

	/**
	 * Empties the color list without refilling it. getAssignedColor then returns 0 for every index
	 * until updateColumnIndices runs again with showCount set.
	 */
	public void clearAssignedColors() {
        if (assignedColors != null)
		    assignedColors.clear();
	}

	/**
	 * Prefers the relative date. When DateUtils returns an empty string, it falls back to the time
	 * alone, for example 09:30.
	 */
	String formatDate(long time) {
        String date = DateUtils.formatRelativeDate(mContext, time);
		return (date.isEmpty())? DateUtils.formatDate(time, "HH:mm") : date;
	}

    @Override
    public boolean isEnabled(int pos) {
        // A row is disabled only when its view type equals -8. With a plain cursor every type is
        // 0, so every row is enabled.
        return getItemViewType(pos) != -8;
    }

    /**
     * Maps the row's app id to a color resource through AppInfo, then resolves that resource to a
     * color.
     */
    protected int colorForAppId(Cursor cursor) {
        return ContextCompat.getColor(mContext,
                AppInfo.colorRes(cursor.getInt(appIdColumn)));
    }

    /**
     * Translates a merged-cursor position to its position in the first cursor, then checks the
     * bounds. Example: with three assigned colors, index 2 returns the third color, while index 3
     * or -1 returns 0.
     */
    public int getAssignedColor(int index) {
        if (mCursor instanceof MergedCursor) {
            index = ((MergedCursor)mCursor).getFirstCursorPosition(index);
        }
        return (index <= assignedColors.size()-1 && index >= 0)?
                assignedColors.get(index) : 0;
    }

    /**
     * Both avatar helpers pick the alternate build when useAltIcons is set.
     */
    private Drawable getImageDrawable(IconDrawable.TintedDrawable icon, int color) {
        return (useAltIcons)?
                icon.buildAlternate(color) : icon.build(color);
    }

    private Drawable getLetterDrawable(AvatarDrawableFactory.LetterAvatarFactory avatarFactory,
                                       String str, int color) {
        return (useAltIcons)?
                avatarFactory.buildAlternate(str, color) : avatarFactory.build(str, color);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSelectedIds(HashSet<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    class ContactViewHolder {
		public TextView nameView, messageView, timeView;
		public ImageView avatarView;
        public CheckBox checkBox;
        public View parentView, selectIndicator;
	}
}
