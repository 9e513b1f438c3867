// Stands in for tourguide.tourguide.Pointer (first-use hints over a view): the pointer a tour guide may draw; callers pass none.
package tourguide.tourguide;

public class Pointer {
}
