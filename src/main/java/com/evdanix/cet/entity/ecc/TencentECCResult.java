/*
 * Models a nested essay-correction response: a top-level object with a request id, a task id and a
 * Data payload, where the payload holds an overall comment and score, a breakdown of category
 * scores, and per-sentence comments with their suggestions. Data flows downward through the static
 * nested beans: DataBean owns a ScoreCatBean and a list of SentenceCommentsBean, each pairing a
 * SentenceBean with a list of SuggestionsBean, and each suggestion may carry ErrorCoordinateBean
 * entries. No field has a serialization annotation, so the field names, capital initial included,
 * are what a field-based mapper such as Gson matches against JSON keys. Every class offers only
 * plain getters and void setters.
 */
package com.evdanix.cet.entity.ecc;

import java.util.List;

/**
 * Accessors follow JavaBeans naming, so getData, getRequestId and getTaskId describe properties
 * named data, requestId and taskId while the fields are Data, RequestId and TaskId; a mapper
 * working through accessors and one working through fields therefore see different key spellings.
 */
public class TencentECCResult {

    /**
     * Null until set or parsed; callers walking Data, ScoreCat or SentenceComments must check each
     * level, since any of them may be missing.
     */
    private DataBean Data;
    private String RequestId;
    private String TaskId;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    /**
     * Static nested, so it can be created without an enclosing result object, as Gson requires for
     * nested types it builds on its own.
     */
    public static class DataBean {

        private String Comment;
        /**
         * A primitive double, so a missing score reads as 0.0 and cannot be told apart from a real
         * zero; the boxed fields elsewhere in this package keep null for that case.
         */
        private double Score;
        private ScoreCatBean ScoreCat;
        /**
         * Holds one entry per commented sentence; it is null, not empty, when nothing was set.
         */
        private List<SentenceCommentsBean> SentenceComments;

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public ScoreCatBean getScoreCat() {
            return ScoreCat;
        }

        public void setScoreCat(ScoreCatBean ScoreCat) {
            this.ScoreCat = ScoreCat;
        }

        public List<SentenceCommentsBean> getSentenceComments() {
            return SentenceComments;
        }

        public void setSentenceComments(List<SentenceCommentsBean> SentenceComments) {
            this.SentenceComments = SentenceComments;
        }

        /**
         * Breaks the score into four categories, Content, Sentences, Structure and Words, next to
         * an aggregate Percentage and Score of its own.
         */
        public static class ScoreCatBean {

            private ContentBean Content;
            /**
             * Holds whole numbers only; like Score, it reads 0 when unset.
             */
            private long Percentage;
            private double Score;
            private SentencesBean Sentences;
            private StructureBean Structure;
            private WordsBean Words;

            public ContentBean getContent() {
                return Content;
            }

            public void setContent(ContentBean Content) {
                this.Content = Content;
            }

            public long getPercentage() {
                return Percentage;
            }

            public void setPercentage(long Percentage) {
                this.Percentage = Percentage;
            }

            public double getScore() {
                return Score;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public SentencesBean getSentences() {
                return Sentences;
            }

            public void setSentences(SentencesBean Sentences) {
                this.Sentences = Sentences;
            }

            public StructureBean getStructure() {
                return Structure;
            }

            public void setStructure(StructureBean Structure) {
                this.Structure = Structure;
            }

            public WordsBean getWords() {
                return Words;
            }

            public void setWords(WordsBean Words) {
                this.Words = Words;
            }

            /**
             * ContentBean, SentencesBean, StructureBean and WordsBean share one shape, a Name with
             * a whole-number Percentage and a double Score, but are separate types, so code
             * handling all four must treat each type on its own or copy between them.
             */
            public static class ContentBean {

                private String Name;
                private long Percentage;
                private double Score;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }
            }

            public static class SentencesBean {

                private String Name;
                private long Percentage;
                private double Score;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }
            }

            public static class StructureBean {

                private String Name;
                private long Percentage;
                private double Score;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }
            }

            public static class WordsBean {

                private String Name;
                private long Percentage;
                private double Score;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }
            }
        }

        /**
         * Pairs the sentence being judged with the suggestions made for it; Suggestions stays null
         * unless set or parsed.
         */
        public static class SentenceCommentsBean {

            private SentenceBean Sentence;
            private List<SuggestionsBean> Suggestions;

            public SentenceBean getSentence() {
                return Sentence;
            }

            public void setSentence(SentenceBean Sentence) {
                this.Sentence = Sentence;
            }

            public List<SuggestionsBean> getSuggestions() {
                return Suggestions;
            }

            public void setSuggestions(List<SuggestionsBean> Suggestions) {
                this.Suggestions = Suggestions;
            }

            /**
             * Identifies a sentence by ParaID and SentenceID next to its text; both ids are
             * primitive longs, so an absent id reads as 0 and matches an explicit 0.
             */
            public static class SentenceBean {

                private long ParaID;
                private String Sentence;
                private long SentenceID;

                public long getParaID() {
                    return ParaID;
                }

                public void setParaID(long ParaID) {
                    this.ParaID = ParaID;
                }

                public String getSentence() {
                    return Sentence;
                }

                public void setSentence(String Sentence) {
                    this.Sentence = Sentence;
                }

                public long getSentenceID() {
                    return SentenceID;
                }

                public void setSentenceID(long SentenceID) {
                    this.SentenceID = SentenceID;
                }
            }

            /**
             * Describes one suggested change: ErrorType, Type and Message as text, the original
             * wording in Origin with its proposed Replace, and two ways of locating the error, a
             * flat ErrorPosition list of Integers and a list of ErrorCoordinateBean entries.
             */
            public static class SuggestionsBean {

                private List<ErrorCoordinateBean> ErrorCoordinate;
                /**
                 * The type fixes no length for this list, so callers must check its size before
                 * reading by index.
                 */
                private List<Integer> ErrorPosition;
                private String ErrorType;
                private String Message;
                private String Origin;
                private String Replace;
                private String Type;

                public List<ErrorCoordinateBean> getErrorCoordinate() {
                    return ErrorCoordinate;
                }

                public void setErrorCoordinate(List<ErrorCoordinateBean> ErrorCoordinate) {
                    this.ErrorCoordinate = ErrorCoordinate;
                }

                public List<Integer> getErrorPosition() {
                    return ErrorPosition;
                }

                public void setErrorPosition(List<Integer> ErrorPosition) {
                    this.ErrorPosition = ErrorPosition;
                }

                public String getErrorType() {
                    return ErrorType;
                }

                public void setErrorType(String ErrorType) {
                    this.ErrorType = ErrorType;
                }

                public String getMessage() {
                    return Message;
                }

                public void setMessage(String Message) {
                    this.Message = Message;
                }

                public String getOrigin() {
                    return Origin;
                }

                /**
                 * The parameter is lower-case origin while the field is Origin, and Java names are
                 * case-sensitive, so the unqualified assignment reaches the field; renaming the
                 * parameter to Origin would turn it into a self-assignment unless this. is added,
                 * as setMessage does. The same holds for setReplace and setType.
                 */
                public void setOrigin(String origin) {
                    Origin = origin;
                }

                public String getReplace() {
                    return Replace;
                }

                public void setReplace(String replace) {
                    Replace = replace;
                }

                public String getType() {
                    return Type;
                }

                public void setType(String type) {
                    Type = type;
                }

                /**
                 * Wraps a single Integer list, so each entry in ErrorCoordinate is one list of
                 * numbers; the type fixes neither how many numbers a coordinate holds nor their
                 * order.
                 */
                public static class ErrorCoordinateBean {
                    private List<Integer> Coordinate;

                    public List<Integer> getCoordinate() {
                        return Coordinate;
                    }

                    public void setCoordinate(List<Integer> Coordinate) {
                        this.Coordinate = Coordinate;
                    }
                }
            }
        }
    }
}
