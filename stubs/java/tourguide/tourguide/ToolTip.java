// Stands in for tourguide.tourguide.ToolTip (first-use hints over a view): the title and description shown by the target.
package tourguide.tourguide;

public class ToolTip {

    String mTitle;
    String mDescription;

    public ToolTip setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        mDescription = description;
        return this;
    }
}
