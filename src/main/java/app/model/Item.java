package app.model;

/**
 * Element type of Document.items. Documents compare their items with equals only.
 */
public class Item
{
}
