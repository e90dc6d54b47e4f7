/*
 * Robolectric tests of WhatsAppSource, ViberSource and TelegramSource. Each source is made with a
 * media code and lists MediaItems from fixed folders under external storage. files() creates empty
 * files whose lastModified times rise 1000 ms apart, so the expected newest-first order is known.
 * titles() reads the item titles in the order getItems returns them. files() is public so that
 * MultimediaListActivityTest can reuse it.
 */
package com.cylera.multimedia.sources;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.cylera.multimedia.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {

    /** WhatsApp: recursive type folders, the voice and audio name filters, gifs folder, hidden files skipped, newest first. */
    @Test
    public void whatsAppFoldersAndFilters() throws Exception {
        // Sent/b.jpg (2000 ms) is listed before a.jpg (1000 ms), which shows that subfolders are
        // searched; .nomedia and everything under .Private are left out.
        files("Whatsapp/Media/Whatsapp Images", "a.jpg", "Sent/b.jpg", ".nomedia", ".Private/c.jpg");
        // Only the PTT- name is kept, and it is found in the dated subfolder; rec.opus is dropped.
        files("Whatsapp/Media/Whatsapp Voice Notes/201601", "PTT-20160101-WA0001.opus", "rec.opus");
        // Only the AUD- .mp3 is kept: the AUD- .wav and the plain song.mp3 are both dropped.
        files("Whatsapp/Media/Whatsapp Audio", "AUD-20160101-WA0002.mp3", "AUD-20160101-WA0003.wav", "song.mp3");
        // This folder is spelled "WhatsApp Animated Gifs", unlike the "Whatsapp" folders above.
        files("Whatsapp/Media/WhatsApp Animated Gifs", "VID-1.mp4");

        assertEquals(Arrays.asList("b.jpg", "a.jpg"), titles(new WhatsAppSource(2)));
        assertEquals(Arrays.asList("PTT-20160101-WA0001.opus"), titles(new WhatsAppSource(4)));
        assertEquals(Arrays.asList("AUD-20160101-WA0002.mp3"), titles(new WhatsAppSource(3)));
        assertEquals(Arrays.asList("VID-1.mp4"), titles(new WhatsAppSource(5)));
    }

    /** Viber: videos folder vs images folder, all files, no subfolders; Telegram: audio by suffix in the whole folder. */
    @Test
    public void viberAndTelegramFolders() throws Exception {
        files("viber/Media/Viber Videos", "a.mp4");
        // c.txt (2000 ms) is kept and listed before b.jpg, because every file counts; old/d.jpg is
        // dropped because subfolders are not read.
        files("viber/Media/Viber Images", "b.jpg", "c.txt", "old/d.jpg");
        // e.MP3 (1000 ms) and f.m4a (2000 ms) both count as audio despite the case of the suffix
        // and the folder they sit in; g.pdf does not, and sub/i.jpg is outside the images listing.
        files("Telegram", "Telegram Audio/e.MP3", "Telegram Documents/f.m4a", "Telegram Documents/g.pdf",
                "Telegram Images/h.jpg", "Telegram Images/sub/i.jpg");

        assertEquals(Arrays.asList("a.mp4"), titles(new ViberSource(1)));
        assertEquals(Arrays.asList("c.txt", "b.jpg"), titles(new ViberSource(2)));
        assertEquals(Arrays.asList("f.m4a", "e.MP3"), titles(new TelegramSource(3)));
        assertEquals(Arrays.asList("h.jpg"), titles(new TelegramSource(2)));
    }

    /** Makes the files under the external storage folder dir, each one a second newer than the one before. */
    public static void files(String dir, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + names[i]);
            file.getParentFile().mkdirs();
            file.createNewFile();
            file.setLastModified(1000L * (i + 1));
        }
    }

    static List<String> titles(MediaSource source) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : source.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
