// Stand-in for the IM kit's image library (sea_monster) CompressedResource: an image to be shown
// scaled down to at most the given width and height.
package com.sea_monster.core.resource.model;

public class CompressedResource extends Resource {
    private final int width;
    private final int height;

    public CompressedResource(Resource resource, int width, int height) {
        super(resource != null ? resource.getUri() : null);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
