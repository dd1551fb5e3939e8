/*
 * A subtype of ArrayListForCheckBOSTItem that adds no members of its own.
 */
package bravetor.photolab.instasquare.bost;

public class ArrayListForCheckBOSTCatagory extends ArrayListForCheckBOSTItem {
}
