/*
 * One scoreboard row: a title, a name and an integer score, each with a plain getter and setter;
 * the score defaults to 0.
 */
package data.model;

public class ScoreEntry {
	private String title;
	private String name;
	private int score;

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
