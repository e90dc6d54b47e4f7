/*
 * Shows one chat's conversation, using the NAME, APP_ID and TYPE extras of the launching intent,
 * with a scroll-to-bottom button, a reply button for the chat app, a media menu and a delete
 * option. onCreate reads the extras before calling setupConversation and setupTitleAndColors,
 * because both of those use chatName, chatType and appId. Media menu choices go through
 * openMediaPicker, which either opens the media list at once or stores the type in
 * pendingMediaType and asks for storage permission; in that case onRequestPermissionsResult
 * finishes the job. Deletion runs through DeleteChatDialog, whose confirmation calls back
 * onDeleteConfirmed, and the conversation fragment reports its scroll position through
 * onAtBottomChanged.
 */
package com.cylera.contents.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.a_2;
import android.support.v4.b.d;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cylera.BaseActivity;
import com.cylera.R;
import com.cylera.contents.chat.ConversationFragment;
import com.cylera.contents.dialogs.DeleteChatDialog;
import com.cylera.contents.dialogs.LaunchChatDialog;
import com.cylera.data.ChatRepository;
import com.cylera.multimedia.MediaTypes;
import com.cylera.util.AppInfo;
import com.cylera.util.AppPrefs;
import com.cylera.util.ColorUtils;
import com.cylera.util.Navigator;
import com.cylera.util.SdkVersion;

public class ChatActivity extends BaseActivity implements DeleteChatDialog.Listener,
        ConversationFragment.BottomStateListener{

    public static final String TAG = ChatActivity.class.getSimpleName();
    String chatName;
    int chatType;
    int appId;
    private View scrollDownButton;
    ConversationFragment chatFragment;
    /**
     * Holds the media type chosen before a storage permission request, so it can be read back when
     * the result arrives.
     */
    int pendingMediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        chatName = getIntent().getStringExtra("NAME");
        // Without an APP_ID extra, the app id falls back to 1.
        appId = getIntent().getIntExtra("APP_ID", 1);
        // When there is no TYPE extra, the type is looked up in ChatRepository by chat name
        // instead.
        if (getIntent().hasExtra("TYPE")) {
            chatType = getIntent().getIntExtra("TYPE", 2);
        } else {
            chatType = ChatRepository.getChatType(this, chatName);
        }


        setupConversation();
        setupTitleAndColors();
        // The caller gets RESULT_OK as soon as the screen is created, whatever happens afterwards.
        setResult(Activity.RESULT_OK);
    }

    void setupConversation() {
        // A fragment found under ConversationFragment.TAG is kept, and a new one is built from the
        // chat name, type and app id only when that lookup yields null.
        chatFragment = (ConversationFragment) e()
                .a(ConversationFragment.TAG);
        if (chatFragment == null) {
            chatFragment = ConversationFragment.newInstance(chatName,
                    chatType, appId);
        }
        e().a().b(R.id.fragment,
                chatFragment, ConversationFragment.TAG)
                .b();

        scrollDownButton = findViewById(R.id.scroll_down);
        scrollDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatFragment.scrollToBottom();
            }
        });
        Button replyButton = (Button) findViewById(R.id.reply_on_chatapp);
        // The reply button appears only when the chat app for appId is installed, and its label
        // names that app's title.
        replyButton.setVisibility(Navigator.isChatAppInstalled(this, appId) ? View.VISIBLE : View.GONE);
        replyButton.setText(getString(R.string.reply_app, getString(AppInfo.appTitleRes(appId))));
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the confirm preference asks for it, LaunchChatDialog confirms first;
                // otherwise the chat app opens directly.
                if (AppPrefs.shouldShowWhatsappConfirm(ChatActivity.this)) {
                    LaunchChatDialog.newInstance(appId).a(e(), LaunchChatDialog.TAG);
                } else {
                    Navigator.launchChatApp(ChatActivity.this, appId);
                }
            }
        });

    }

    void setupTitleAndColors() {

        setTitle(chatName);
        int primary = d.c(this,
                AppInfo.colorRes(appId));
        // A zero result skips all coloring, leaving the action bar and status bar as they were.
        // With alpha 0.8 the action bar gets the value at 80% opacity, and on Lollipop or later
        // the status bar gets that same value darkened.
        if (primary != 0) {
            float alpha = 0.8f;
            int statusBar = ColorUtils.withAlpha(primary, alpha);
            android.support.v7.a.a_2 actionBar = f();
            if (actionBar != null) {
                actionBar.a(new ColorDrawable(statusBar));
            }
            if (SdkVersion.isLollipopOrLater()) {
                applyStatusBarColor(statusBar);
            }
        }
    }

    @Override
    protected boolean isBannerAdEnabled() {
        // Decided afresh on each call, and true about half the time.
        return Math.random() < 0.5d;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void applyStatusBarColor(int color) {
        color = ColorUtils.darken(color);
        Window window = getWindow();
        // The window must draw system bar backgrounds for the status bar color set on the next
        // line to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_detail_menu, menu);
        MenuItem galleryItem = menu.findItem(R.id.gallery);
        // Apps without media lose the whole gallery entry; otherwise only the submenu entries the
        // app lacks are removed, and image and video are kept or dropped together.
        if (galleryItem != null) {
            if (MediaTypes.hasMedia(appId)) {
                SubMenu mediaMenu = galleryItem.getSubMenu();
                if (!MediaTypes.hasAudio(appId)) mediaMenu.removeItem(R.id.audio);
                if (!MediaTypes.hasVoiceNotes(appId)) mediaMenu.removeItem(R.id.voice);
                if (!MediaTypes.hasGifs(appId)) mediaMenu.removeItem(R.id.gifs);
                if (!MediaTypes.hasImagesAndVideos(appId)) {
                    mediaMenu.removeItem(R.id.image);
                    mediaMenu.removeItem(R.id.video);
                }
            } else {
                menu.removeItem(R.id.gallery);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // -1 marks an item that is not a media choice. For example, choosing video sets 1, which
        // passes the >= 0 check and opens the picker for type 1, while an unlisted item keeps -1
        // and goes to the superclass. Delete shows its dialog and returns before this check.
        int mediaType = -1;
        switch (item.getItemId()) {
            case R.id.image: mediaType = 2; break;
            case R.id.gifs: mediaType = 5; break;
            case R.id.video: mediaType = 1; break;
            case R.id.audio: mediaType = 3; break;
            case R.id.voice: mediaType = 4; break;
            case R.id.delete:
                DeleteChatDialog.newInstance().a(e(), DeleteChatDialog.TAG);
                return true;
        }
        if (mediaType >= 0) {
            openMediaPicker(mediaType);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDeleteConfirmed() {
        ChatRepository.deleteChat(this, chatName, appId);
    }


    /**
     * When the storage read permission is already granted, the media list opens right away for the
     * given type; the last branch only shows the denied message and does not ask again.
     */
    public void openMediaPicker(int type) {
        if (d.a(this, "android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            Navigator.openMultimediaList(this, appId, type);
        } else if (!a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            // No rationale is due before the first request, so the permission is asked for then.
            // The type is stored before the request, because the result callback only receives the
            // request code.
            pendingMediaType = type;
            // Request code 17 ties this request to the matching case in
            // onRequestPermissionsResult.
            a_2.a(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 17);
        } else {
            showSnackOrToast(R.string.storage_permissions_denied);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 17:
                // An empty result array counts as denied, so nothing opens and the denied message
                // is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Navigator.openMultimediaList(this, appId, pendingMediaType);
                } else {
                    showSnackOrToast(R.string.storage_permissions_denied);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onAtBottomChanged(boolean atBottom) {
        // Called through BottomStateListener: the scroll-down button is hidden while the list is
        // at its bottom and shown otherwise.
        scrollDownButton.setVisibility(atBottom ? View.GONE : View.VISIBLE);
    }
}
