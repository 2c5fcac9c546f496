/*
 * Serializes a ChapterInfo to JSON and checks the keys of the output: id, index, a content array,
 * and a context object holding an engine object.
 */
package app.tts.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChapterInfoTest {

    @Test
    public void chapterSerializesWithItsContentAndContext() throws Exception {
        ChapterInfo chapter = new ChapterInfo();
        chapter.chapterId = "c9";
        chapter.index = 4;
        ContentItem text = new ContentItem();
        text.type = "text";
        text.data = "Hello";
        text.hasTextPos = true;
        // Only an item with hasTextPos true gets a text_pos object, with rangeLocation written
        // under "range.loc". The second, default item has none.
        text.textPos = new TextPosition();
        text.textPos.rangeLocation = 7;
        ContentItem plain = new ContentItem();
        chapter.contents = Arrays.asList(text, plain);
        chapter.getContext().letterCount = 5;
        chapter.getContext().ttsEngine.speed = 6;

        JSONObject json = new JSONObject(chapter.toJsonString());
        assertEquals("c9", json.getString("id"));
        assertEquals(4, json.getInt("index"));
        assertEquals(7, json.getJSONArray("content").getJSONObject(0).getJSONObject("text_pos").getInt("range.loc"));
        assertFalse(json.getJSONArray("content").getJSONObject(1).has("text_pos"));
        JSONObject context = json.getJSONObject("context");
        assertEquals(5, context.getInt("letterCount"));
        // The test never sets should_remove_hover, so true is the context's default.
        assertTrue(context.getBoolean("should_remove_hover"));
        assertEquals(6, context.getJSONObject("engine").getInt("ttsengine_speed"));
    }

    @Test
    public void noContentGivesAnEmptyArray() throws Exception {
        // A chapter whose contents were never set still writes content, as an empty array.
        assertEquals(0, new JSONObject(new ChapterInfo().toJsonString()).getJSONArray("content").length());
    }
}
