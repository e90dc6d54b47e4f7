/*
 * Robolectric tests of the gallery path from a chat to MultimediaListActivity. The chat screen's
 * options menu has a gallery submenu whose media entries depend on the app id. A tap on the photo
 * row, or a chosen menu entry once the storage permission is held, starts MultimediaListActivity
 * with "package" (the app id) and "media" (the media code) extras. That activity lists files from
 * external storage in a grid or a list. The helper chat() saves a thread through ChatRepository
 * before it builds ChatActivity, and open() builds the list activity straight from the two extras.
 */
package com.cylera.multimedia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylera.R;
import com.cylera.contents.activities.ChatActivity;
import com.cylera.data.ChatRepository;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;
import com.cylera.multimedia.model.MediaItem;
import com.cylera.multimedia.sources.MediaSourceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultimediaListActivityTest {

    /** E9: the gallery submenu per app; with the storage permission a photo row opens the app's images. */
    @Test
    public void galleryMenuAndMediaRowOpenTheAppsMedia() {
        // App 1 offers all five media entries, app 2 only image and video, and app 4 adds audio;
        // the lists are compared in menu order.
        assertEquals(Arrays.asList(R.id.image, R.id.video, R.id.audio, R.id.voice, R.id.gifs), galleryItems(1));
        assertEquals(Arrays.asList(R.id.image, R.id.video), galleryItems(2));
        assertEquals(Arrays.asList(R.id.image, R.id.video, R.id.audio), galleryItems(4));

        // The permission is granted before the tap so that the row starts the list at once;
        // withoutPermissionAsksForIt covers the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ChatActivity chat = chat(4);
        ((ListView) chat.findViewById(android.R.id.list)).getChildAt(0).findViewById(R.id.message).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MultimediaListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("package", 0));
        // The photo row asks for media 2, the same code that open(2, 2) uses below to show images.
        assertEquals(2, intent.getIntExtra("media", 0));
    }

    /** E9: the grid shows the app's pictures newest first and a tap views one; no files shows "no media"; audio uses the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheAppsFiles() throws Exception {
        // Three real 4x4 PNGs are written with lastModified times of 1000, 2000 and 3000 ms, so
        // c.png is the newest and a.png the oldest.
        String[] names = {"a.png", "b.png", "c.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "viber/Media/Viber Images/" + names[i]);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(1000L * (i + 1));
        }
        // This name matches the AUD- pattern that MediaSourceTest shows the WhatsApp audio filter
        // keeps, so the audio list below has exactly one row.
        MediaSourceTest.files("Whatsapp/Media/Whatsapp Audio", "AUD-20160101-WA0001.mp3");
        Activity images = open(2, 2);
        GridView grid = (GridView) images.findViewById(R.id.gallery_grid);
        assertEquals(3, grid.getCount());
        // Newest first gives c, b, a, so a.png is last, at position 2.
        assertEquals("a.png", ((MediaItem) grid.getItemAtPosition(2)).getTitle());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent view = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("c.png", view.getData().getLastPathSegment());

        // Media 1 for app 2 finds no files here, so the empty view must be shown; if it is hidden,
        // the comparison fails against "" instead of reading its text.
        TextView empty = (TextView) open(2, 1).findViewById(android.R.id.empty);
        assertEquals("No media files found.", empty.isShown() ? empty.getText().toString() : "");
        // Audio, media 3, is shown as a plain list with no gallery_grid.
        Activity audio = open(1, 3);
        assertNull(audio.findViewById(R.id.gallery_grid));
        assertEquals(1, ((ListView) audio.findViewById(android.R.id.list)).getCount());
    }

    /** E9: without the storage permission the chat screen asks for it; a refusal shows the denied message and opens nothing, a grant opens the images. */
    @Test
    public void withoutPermissionAsksForIt() {
        // This test never grants READ_EXTERNAL_STORAGE, so the image entry has to ask for it.
        ChatActivity chat = chat(1);
        shadowOf(chat).clickMenuItem(R.id.image);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        // Request code 17 is what the test passes back to onRequestPermissionsResult for both
        // answers.
        assertEquals(17, request.requestCode);
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE"), Arrays.asList(request.requestedPermissions));
        chat.onRequestPermissionsResult(17, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());
        ViewGroup root = (ViewGroup) chat.findViewById(R.id.coordinator_layout);
        // Snackbar shows its text as a TextView appended to the coordinator layout, so the last
        // child holds the denied message.
        assertEquals(chat.getString(R.string.storage_permissions_denied),
                ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());
        chat.onRequestPermissionsResult(17, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // After a grant, the image request goes ahead with media 2.
        assertEquals(2, shadowOf(chat).getNextStartedActivity().getIntExtra("media", 0));
    }

    /**
     * Builds a fresh chat for the app and returns the ids of the gallery submenu's items in menu
     * order; each call saves the thread again.
     */
    static List<Integer> galleryItems(int appId) {
        Menu menu = shadowOf(chat(appId)).getOptionsMenu().findItem(R.id.gallery).getSubMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    /** Opens the app's single chat "Ann", holding one photo message. */
    static ChatActivity chat(int appId) {
        // Type 2 and app id appId are repeated as the TYPE and APP_ID extras below, so the intent
        // names the thread that was just saved.
        ChatThread thread = new ChatThread("Ann", 2, 1, appId);
        thread.getMessages().add(new ChatMessage("\uD83D\uDCF7 Photo", null, 1000));
        ChatRepository.saveChat(RuntimeEnvironment.getApplication(), thread);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("NAME", "Ann").putExtra("TYPE", 2).putExtra("APP_ID", appId)).setup().get();
        // Runs the work posted during setup, so the list rows exist before the caller reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds MultimediaListActivity for one app and media code, passed as the "package" and
     * "media" extras.
     */
    static Activity open(int appId, int mediaType) {
        return Robolectric.buildActivity(MultimediaListActivity.class, new Intent()
                .putExtra("package", appId).putExtra("media", mediaType)).setup().get();
    }
}
