/*
 * Turns one evaluator XML string into an AlmeVioXunFeiDiscernRes with a single forward pass of a
 * pull parser. Start tags fill the result header and then build sentences, words, syllables and
 * phones, each added under the latest parent of the level above. The static helpers read
 * attributes and turn missing or malformed numbers into 0. All state is local to parse, so one
 * instance can be reused, and parse always returns a result whose sentence list is not null.
 */
package com.evdanix.cet.entity.almevio;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the speech evaluator's XML result (read_syllable/read_word/read_sentence/read_chapter
 * with its sentence, word, syll and phone elements) into an AlmeVioXunFeiDiscernRes.
 */
public class XmlResultParser {

    public AlmeVioXunFeiDiscernRes parse(String xml) {
        AlmeVioXunFeiDiscernRes result = new AlmeVioXunFeiDiscernRes();
        // Created before the empty check, so null or empty input still gives a result with an
        // empty, non-null sentence list.
        result.sentences = new ArrayList<>();
        if (xml == null || xml.isEmpty()) {
            return result;
        }
        // These hold the latest element at each level and are never cleared at end tags, so each
        // child attaches to whatever parent opened last.
        AlmeVioXunFeiDiscernSentence sentence = null;
        AlmeVioXunFeiDiscernWord word = null;
        AlmeVioXunFeiDiscernSyll syll = null;
        // A read_ tag can occur twice: outside rec_paper it gives the category and language, and
        // inside it gives the scores; this flag tells the two apart.
        boolean inRecPaper = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked before the start-tag filter below, because that filter would skip this
                // end tag and leave the flag set.
                if (event == XmlPullParser.END_TAG && "rec_paper".equals(parser.getName())) {
                    inRecPaper = false;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("rec_paper".equals(tag)) {
                    inRecPaper = true;
                } else if (tag.startsWith("read_")) {
                    // Inside rec_paper the read_ element carries the positions, text and scores of
                    // the whole reading; outside it, only the tag name and lan are kept.
                    if (inRecPaper) {
                        result.beg_pos = intAttr(parser, "beg_pos");
                        result.end_pos = intAttr(parser, "end_pos");
                        result.content = parser.getAttributeValue(null, "content");
                        result.time_len = timeLen(parser);
                        result.total_score = floatAttr(parser, "total_score");
                        result.except_info = parser.getAttributeValue(null, "except_info");
                        // parseBoolean gives false for a missing attribute and true only for
                        // "true", in any letter case.
                        result.is_rejected = Boolean.parseBoolean(parser.getAttributeValue(null, "is_rejected"));
                    } else {
                        result.category = tag;
                        result.language = parser.getAttributeValue(null, "lan");
                    }
                } else if ("sentence".equals(tag)) {
                    sentence = new AlmeVioXunFeiDiscernSentence();
                    sentence.index = intAttr(parser, "index");
                    sentence.beg_pos = intAttr(parser, "beg_pos");
                    sentence.end_pos = intAttr(parser, "end_pos");
                    sentence.time_len = timeLen(parser);
                    sentence.total_score = floatAttr(parser, "total_score");
                    sentence.word_count = intAttr(parser, "word_count");
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.words = new ArrayList<>();
                    result.sentences.add(sentence);
                } else if ("word".equals(tag)) {
                    // When a word arrives with no sentence element around it, one sentence is made
                    // from the reading's content and score, and every later word joins it.
                    if (sentence == null) {
                        sentence = new AlmeVioXunFeiDiscernSentence();
                        sentence.content = result.content;
                        sentence.total_score = result.total_score;
                        sentence.words = new ArrayList<>();
                        result.sentences.add(sentence);
                    }
                    word = new AlmeVioXunFeiDiscernWord();
                    word.symbol = parser.getAttributeValue(null, "symbol");
                    word.beg_pos = intAttr(parser, "beg_pos");
                    word.end_pos = intAttr(parser, "end_pos");
                    word.time_len = timeLen(parser);
                    word.dp_message = intAttr(parser, "dp_message");
                    word.content = parser.getAttributeValue(null, "content");
                    word.total_score = floatAttr(parser, "total_score");
                    word.global_index = intAttr(parser, "global_index");
                    word.index = intAttr(parser, "index");
                    word.sylls = new ArrayList<>();
                    sentence.words.add(word);
                } else if ("syll".equals(tag) && word != null) {
                    // Reached only once a word exists; a syll before any word is skipped, and a
                    // phone before any syll is skipped the same way.
                    syll = new AlmeVioXunFeiDiscernSyll();
                    syll.symbol = parser.getAttributeValue(null, "symbol");
                    syll.beg_pos = intAttr(parser, "beg_pos");
                    syll.end_pos = intAttr(parser, "end_pos");
                    syll.time_len = timeLen(parser);
                    syll.dp_message = intAttr(parser, "dp_message");
                    syll.content = parser.getAttributeValue(null, "content");
                    syll.phones = new ArrayList<>();
                    word.sylls.add(syll);
                } else if ("phone".equals(tag) && syll != null) {
                    AlmeVioXunFeiDiscernPhone phone = new AlmeVioXunFeiDiscernPhone();
                    phone.content = parser.getAttributeValue(null, "content");
                    phone.beg_pos = intAttr(parser, "beg_pos");
                    phone.end_pos = intAttr(parser, "end_pos");
                    phone.time_len = timeLen(parser);
                    phone.dp_message = intAttr(parser, "dp_message");
                    syll.phones.add(phone);
                }
            }
        } catch (Exception e) {
            // Any parse error ends the loop, and the result is still returned with everything read
            // up to that point.
            e.printStackTrace();
        }
        return result;
    }

    /** time_len when given, else end_pos - beg_pos. */
    private static int timeLen(XmlPullParser parser) {
        // For example, with no time_len, beg_pos 120 and end_pos 180 give 60; a given time_len
        // wins even when it differs from that difference.
        String value = parser.getAttributeValue(null, "time_len");
        if (value != null) {
            return parseInt(value);
        }
        return intAttr(parser, "end_pos") - intAttr(parser, "beg_pos");
    }

    private static int intAttr(XmlPullParser parser, String name) {
        return parseInt(parser.getAttributeValue(null, name));
    }

    private static int parseInt(String value) {
        // A missing value reads as 0, so an absent attribute never stops the parse.
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 42 " gives 42; anything non-numeric gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        // Follows the same rules as parseInt: total_score="3.8" gives 3.8f, and a missing or
        // malformed value gives 0f.
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
