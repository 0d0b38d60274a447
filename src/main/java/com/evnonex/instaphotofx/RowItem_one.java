package com.evnonex.instaphotofx;

/**
 * One overlay thumbnail of the overlay gallery, as a drawable id.
 */
public class RowItem_one {

	final Integer imageId;

	public RowItem_one(Integer imageId) {
		this.imageId = imageId;
	}
}
