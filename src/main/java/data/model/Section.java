/*
 * Titled section with an author, a page count and a list of nested Item names. The items list
 * stays null until setItems, and the header and footer callbacks have empty bodies.
 */
package data.model;

import java.util.List;

public class Section {
	private String title;
	private String author;
	private int pages;
	private List<Item> items;

	public String getTitle() {
		return title;
	}

	public int getPages() {
		return pages;
	}

	public List<Item> getItems() {
		return items;
	}

	public String getAuthor() {
		return author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void onHeaderChanged(String header) {
	}

	public void onFooterChanged(String footer) {
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Static nested class, so an Item can be created without an enclosing Section.
	 */
	public static class Item {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
