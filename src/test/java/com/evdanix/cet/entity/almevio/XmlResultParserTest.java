/*
 * Checks how XmlResultParser turns the speech evaluator's XML into AlmeVioXunFeiDiscernRes:
 * category and language, scores, time lengths, and the sentence, word, syllable and phone tree. It
 * covers a sentence result, a word result and a broken input.
 */
package com.evdanix.cet.entity.almevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speech evaluator's XML result, as the oral test page (PingCeFragent) reads it. */
@RunWith(RobolectricTestRunner.class)
public class XmlResultParserTest {

    @Test
    public void aSentenceResultGivesScoresWordsSyllablesAndPhones() {
        String xml = "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\" type=\"study\">"
                + "<rec_paper><read_chapter beg_pos=\"0\" content=\"I like\" end_pos=\"200\" except_info=\"0\""
                + " is_rejected=\"false\" total_score=\"3.5\" word_count=\"2\">"
                + "<sentence beg_pos=\"0\" content=\"I like\" end_pos=\"200\" index=\"0\" total_score=\"3.5\" word_count=\"2\">"
                + "<word beg_pos=\"10\" content=\"i\" dp_message=\"0\" end_pos=\"50\" global_index=\"0\" index=\"0\" total_score=\"4.0\">"
                + "<syll beg_pos=\"10\" content=\"ay\" dp_message=\"0\" end_pos=\"50\"><phone beg_pos=\"10\" content=\"ay\" end_pos=\"50\"/></syll></word>"
                + "<word beg_pos=\"50\" content=\"like\" dp_message=\"16\" end_pos=\"200\" time_len=\"120\" index=\"1\" total_score=\"2.0\"/>"
                + "</sentence></read_chapter></rec_paper></read_sentence></xml_result>";
        AlmeVioXunFeiDiscernRes res = new XmlResultParser().parse(xml);
        assertEquals("read_sentence", res.category);
        assertEquals("en", res.language);
        // The chapter's total_score of 3.5 is expected to read as 70 on the hundred scale, twenty
        // times the score.
        assertEquals(70, res.getTotal_score_100());
        // The chapter has no time_len attribute; the expected 200 equals its end_pos 200 minus its
        // beg_pos 0.
        assertEquals(200, res.time_len);
        assertFalse(res.is_rejected);
        assertEquals(1, res.sentences.size());
        AlmeVioXunFeiDiscernWord i = res.sentences.get(0).words.get(0);
        AlmeVioXunFeiDiscernWord like = res.sentences.get(0).words.get(1);
        // Word "i" has no time_len either, and 40 equals its end_pos 50 minus its beg_pos 10.
        assertEquals(40, i.time_len);
        assertEquals("ay", i.sylls.get(0).phones.get(0).content);
        // "like" carries time_len 120, which is kept rather than its position span 200 − 50 = 150.
        assertEquals(120, like.time_len);
        assertEquals(16, like.dp_message);
    }

    @Test
    public void wordsOfAWordResultGoIntoOneSentenceWithTheWholeScore() {
        // In a read_word result the inner read_word element stands where a sentence would, so its
        // word "apple" and its 1.5 score go into a single sentence.
        String xml = "<xml_result><read_word lan=\"en\"><rec_paper><read_word content=\"apple\" total_score=\"1.5\""
                + " is_rejected=\"true\"><word content=\"apple\" beg_pos=\"0\" end_pos=\"80\" total_score=\"1.5\"/>"
                + "</read_word></rec_paper></read_word></xml_result>";
        AlmeVioXunFeiDiscernRes res = new XmlResultParser().parse(xml);
        assertTrue(res.is_rejected);
        assertEquals(1, res.sentences.size());
        assertEquals("apple", res.sentences.get(0).content);
        assertEquals(1.5f, res.sentences.get(0).total_score, 0f);
        assertEquals("apple", res.sentences.get(0).words.get(0).content);
    }

    @Test
    public void aBrokenResultKeepsWhatWasReadBeforeTheBreak() {
        // The input stops inside an unclosed sentence tag, and the chapter score "oops" is not a
        // number.
        AlmeVioXunFeiDiscernRes res = new XmlResultParser().parse(
                "<xml_result><read_sentence lan=\"cn\"><rec_paper><read_chapter total_score=\"oops\"><sentence content=\"a\"");
        assertEquals("read_sentence", res.category);
        assertEquals("cn", res.language);
        // The unreadable score leaves total_score at 0, and the unfinished sentence is not added
        // to the list.
        assertEquals(0f, res.total_score, 0f);
        assertEquals(0, res.sentences.size());
        // Empty input gives an empty sentence list rather than an exception.
        assertEquals(0, new XmlResultParser().parse("").sentences.size());
    }
}
