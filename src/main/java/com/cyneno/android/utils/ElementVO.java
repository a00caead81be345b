/*
 * Trees are built by constructing a node with a tag, then adding children and an optional value.
 * toString serializes recursively, nesting each child's output inside its parent's tags.
 */
package com.cyneno.android.utils;

import java.util.ArrayList;

/**
 * One node of a tag tree: a tag, an optional text value and child nodes in the order added.
 */
public class ElementVO {

	private final String tag;
	/**
	 * Null means no text; toString then writes only the tags and the children.
	 */
	private String value = null;
	private final ArrayList<ElementVO> children = new ArrayList<ElementVO>();

	public ElementVO(String tag) {
		this.tag = tag;
	}

	public void addChild(ElementVO child) {
		children.add(child);
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Direct children with the given tag; grandchildren are not searched.
	 */
	public ArrayList<ElementVO> getChildrenByName(String name) {
		ArrayList<ElementVO> found = new ArrayList<ElementVO>();
		for (ElementVO child : children) {
			// The match is exact and case-sensitive; an empty list comes back when nothing
			// matches.
			if (child.tag.equals(name)) {
				found.add(child);
			}
		}
		return found;
	}

	/**
	 * The tree as XML, e.g. &lt;data&gt;&lt;id&gt;12&lt;/id&gt;&lt;/data&gt;.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(tag).append('>');
		if (value != null) {
			// & is replaced first so that the ampersands introduced by &lt; and &gt; are not
			// escaped twice. Tag names themselves are written unescaped.
			sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		for (ElementVO child : children) {
			// Appending a child calls its toString, so the whole subtree is written depth-first in
			// the order the children were added.
			sb.append(child);
		}
		sb.append("</").append(tag).append('>');
		return sb.toString();
	}
}
