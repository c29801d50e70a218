/*
 * Wraps a list of ScoreEntry values; the list is null until setScores is called.
 */
package data.model;

import java.util.ArrayList;

public class ScoreBoard {
	private ArrayList<ScoreEntry> scores;

	public ArrayList<ScoreEntry> getScores() {
		return scores;
	}

	public void setScores(ArrayList<ScoreEntry> scores) {
		this.scores = scores;
	}
}
