// Stand-in for the IM cloud SDK's Group (model API): a group's id, name and portrait.
package io.rong.imlib.model;

public class Group {
    private String id;
    private String name;
    private String portraitUri;

    public Group(String id, String name, String portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
