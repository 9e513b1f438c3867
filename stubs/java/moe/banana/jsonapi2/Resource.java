// Stands in for moe.banana.jsonapi2.Resource (JSON:API on Moshi): a resource's type, id and the document it was read from.
package moe.banana.jsonapi2;

public class Resource {

    String type;
    String id;
    Document document;

    public String getId() {
        return id;
    }

    public Document getDocument() {
        return document;
    }
}
