/*
 * Holds the sticker catalogue and the current selection as static state shared by the selection
 * screen and the grid adapter. setLists fills six category lists with drawable resource ids, and
 * setStickers turns one of them into StickerModel entries in stickerList, marking each one whose
 * id already appears in SelectedSticker. setLists must run before setStickers because the lists
 * start empty. SelectedSticker survives both calls, so a selection made in one category is still
 * shown when the user returns to it.
 */
package bravetor.photolab.instasquare.sticker_text;

import bravetor.photolab.R;

import java.util.ArrayList;

public class Glob_Sticker {
    /**
     * Chosen stickers as StickerModel instances, possibly built from different category lists. The
     * activity caps this list at nine and matches its entries by sticker id, not by instance.
     */
    public static ArrayList<StickerModel> SelectedSticker = new ArrayList<>();

    /**
     * Each category list holds mipmap resource ids in display order, and a sticker's grid position
     * equals its index here.
     */
    public static ArrayList<Integer> List1 = new ArrayList<>();
    public static ArrayList<Integer> List2 = new ArrayList<>();
    public static ArrayList<Integer> List3 = new ArrayList<>();
    public static ArrayList<Integer> List4 = new ArrayList<>();
    public static ArrayList<Integer> List5 = new ArrayList<>();
    public static ArrayList<Integer> List6 = new ArrayList<>();
    /**
     * Models for the category currently in the grid, rebuilt by setStickers; the adapter and the
     * tap handler both index into this same instance.
     */
    public static ArrayList<StickerModel> stickerList = new ArrayList<>();

    /**
     * Scratch flag for the loop in setStickers. It is reset to false after every entry, so it is
     * false whenever that method returns.
     */
    public static boolean isSelected = false;

    /**
     * Replaces every list with a new one before adding, so repeated calls do not append
     * duplicates. An adapter still holding the old stickerList would stop seeing updates, which is
     * why the activity builds its adapter after this call.
     */
    public static void setLists(){
        List1 = new ArrayList<>();
        List2 = new ArrayList<>();
        List3 = new ArrayList<>();
        List4 = new ArrayList<>();
        List5 = new ArrayList<>();
        List6 = new ArrayList<>();
        stickerList = new ArrayList<>();



        // Thirty ids, shown on first entry to the screen and for the first drawer category.
        List1.add(R.mipmap.a1);
        List1.add(R.mipmap.a2);
        List1.add(R.mipmap.a3);
        List1.add(R.mipmap.a4);
        List1.add(R.mipmap.a5);
        List1.add(R.mipmap.a6);
        List1.add(R.mipmap.a7);
        List1.add(R.mipmap.a8);
        List1.add(R.mipmap.a9);
        List1.add(R.mipmap.a10);
        List1.add(R.mipmap.a11);
        List1.add(R.mipmap.a12);
        List1.add(R.mipmap.a13);
        List1.add(R.mipmap.a14);
        List1.add(R.mipmap.a15);
        List1.add(R.mipmap.a16);
        List1.add(R.mipmap.a17);
        List1.add(R.mipmap.a18);
        List1.add(R.mipmap.a19);
        List1.add(R.mipmap.a20);
        List1.add(R.mipmap.a21);
        List1.add(R.mipmap.a22);
        List1.add(R.mipmap.a23);
        List1.add(R.mipmap.a24);
        List1.add(R.mipmap.a25);
        List1.add(R.mipmap.a26);
        List1.add(R.mipmap.a27);
        List1.add(R.mipmap.a28);
        List1.add(R.mipmap.a29);
        List1.add(R.mipmap.a30);

        // The last five ids here are the same ones that end List1. Because selection is matched by
        // id, picking one of them in either category also shows it as selected in the other.
        List2.add(R.mipmap.r1);
        List2.add(R.mipmap.r2);
        List2.add(R.mipmap.r3);
        List2.add(R.mipmap.r4);
        List2.add(R.mipmap.r5);
        List2.add(R.mipmap.r6);
        List2.add(R.mipmap.r7);
        List2.add(R.mipmap.r8);
        List2.add(R.mipmap.r9);
        List2.add(R.mipmap.r10);
        List2.add(R.mipmap.r11);
        List2.add(R.mipmap.r12);
        List2.add(R.mipmap.r13);
        List2.add(R.mipmap.r14);
        List2.add(R.mipmap.r15);
        List2.add(R.mipmap.r16);
        List2.add(R.mipmap.r17);
        List2.add(R.mipmap.r18);
        List2.add(R.mipmap.r19);
        List2.add(R.mipmap.r20);
        List2.add(R.mipmap.r21);
        List2.add(R.mipmap.r22);
        List2.add(R.mipmap.r23);
        List2.add(R.mipmap.r24);
        List2.add(R.mipmap.r25);
        List2.add(R.mipmap.a26);
        List2.add(R.mipmap.a27);
        List2.add(R.mipmap.a28);
        List2.add(R.mipmap.a29);
        List2.add(R.mipmap.a30);

        // Twenty-eight ids. The lists differ in length, and the grid shows as many cells as the
        // chosen list holds.
        List3.add(R.mipmap.e1);
        List3.add(R.mipmap.e2);
        List3.add(R.mipmap.e3);
        List3.add(R.mipmap.e4);
        List3.add(R.mipmap.e5);
        List3.add(R.mipmap.e6);
        List3.add(R.mipmap.e7);
        List3.add(R.mipmap.e8);
        List3.add(R.mipmap.e9);
        List3.add(R.mipmap.e10);
        List3.add(R.mipmap.e11);
        List3.add(R.mipmap.e12);
        List3.add(R.mipmap.e13);
        List3.add(R.mipmap.e14);
        List3.add(R.mipmap.e15);
        List3.add(R.mipmap.e16);
        List3.add(R.mipmap.e17);
        List3.add(R.mipmap.e18);
        List3.add(R.mipmap.e19);
        List3.add(R.mipmap.e20);
        List3.add(R.mipmap.e21);
        List3.add(R.mipmap.e22);
        List3.add(R.mipmap.e23);
        List3.add(R.mipmap.e24);
        List3.add(R.mipmap.e25);
        List3.add(R.mipmap.e26);
        List3.add(R.mipmap.e27);
        List3.add(R.mipmap.e28);

        // Fifty ids, added in blocks of ten; the blank lines between the blocks change nothing.
        List4.add(R.mipmap.b1);
        List4.add(R.mipmap.b2);
        List4.add(R.mipmap.b3);
        List4.add(R.mipmap.b4);
        List4.add(R.mipmap.b5);
        List4.add(R.mipmap.b6);
        List4.add(R.mipmap.b7);
        List4.add(R.mipmap.b8);
        List4.add(R.mipmap.b9);
        List4.add(R.mipmap.b10);
        List4.add(R.mipmap.b11);
        List4.add(R.mipmap.b12);
        List4.add(R.mipmap.b13);
        List4.add(R.mipmap.b14);
        List4.add(R.mipmap.b15);
        List4.add(R.mipmap.b16);
        List4.add(R.mipmap.b17);
        List4.add(R.mipmap.b18);
        List4.add(R.mipmap.b19);
        List4.add(R.mipmap.b20);

        List4.add(R.mipmap.b21);
        List4.add(R.mipmap.b22);
        List4.add(R.mipmap.b23);
        List4.add(R.mipmap.b24);
        List4.add(R.mipmap.b25);
        List4.add(R.mipmap.b26);
        List4.add(R.mipmap.b27);
        List4.add(R.mipmap.b28);
        List4.add(R.mipmap.b29);
        List4.add(R.mipmap.b30);

        List4.add(R.mipmap.b31);
        List4.add(R.mipmap.b32);
        List4.add(R.mipmap.b33);
        List4.add(R.mipmap.b34);
        List4.add(R.mipmap.b35);
        List4.add(R.mipmap.b36);
        List4.add(R.mipmap.b37);
        List4.add(R.mipmap.b38);
        List4.add(R.mipmap.b39);
        List4.add(R.mipmap.b40);

        List4.add(R.mipmap.b41);
        List4.add(R.mipmap.b42);
        List4.add(R.mipmap.b43);
        List4.add(R.mipmap.b44);
        List4.add(R.mipmap.b45);
        List4.add(R.mipmap.b46);
        List4.add(R.mipmap.b47);
        List4.add(R.mipmap.b48);
        List4.add(R.mipmap.b49);
        List4.add(R.mipmap.b50);

        // Twenty ids, shown for the fifth drawer item.
        List5.add(R.mipmap.hello_1);
        List5.add(R.mipmap.hello_2);
        List5.add(R.mipmap.hello_3);
        List5.add(R.mipmap.hello_4);
        List5.add(R.mipmap.hello_5);
        List5.add(R.mipmap.hello_6);
        List5.add(R.mipmap.hello_7);
        List5.add(R.mipmap.hello_8);
        List5.add(R.mipmap.hello_9);
        List5.add(R.mipmap.hello_10);
        List5.add(R.mipmap.hello_11);
        List5.add(R.mipmap.hello_12);
        List5.add(R.mipmap.hello_13);
        List5.add(R.mipmap.hello_14);
        List5.add(R.mipmap.hello_15);
        List5.add(R.mipmap.hello_16);
        List5.add(R.mipmap.hello_17);
        List5.add(R.mipmap.hello_18);
        List5.add(R.mipmap.hello_19);
        List5.add(R.mipmap.hello_20);

        // Twenty-five ids, shown for the sixth drawer item.
        List6.add(R.mipmap.s2_1);
        List6.add(R.mipmap.s2_2);
        List6.add(R.mipmap.s2_3);
        List6.add(R.mipmap.s2_4);
        List6.add(R.mipmap.s2_5);
        List6.add(R.mipmap.s2_6);
        List6.add(R.mipmap.s2_7);
        List6.add(R.mipmap.s2_8);
        List6.add(R.mipmap.s2_9);
        List6.add(R.mipmap.s2_10);
        List6.add(R.mipmap.s2_11);
        List6.add(R.mipmap.s2_12);
        List6.add(R.mipmap.s2_13);
        List6.add(R.mipmap.s2_14);
        List6.add(R.mipmap.s2_15);
        List6.add(R.mipmap.s2_16);
        List6.add(R.mipmap.s2_17);
        List6.add(R.mipmap.s2_18);
        List6.add(R.mipmap.s2_19);
        List6.add(R.mipmap.s2_20);
        List6.add(R.mipmap.s2_21);
        List6.add(R.mipmap.s2_22);
        List6.add(R.mipmap.s2_23);
        List6.add(R.mipmap.s2_24);
        List6.add(R.mipmap.s2_25);

    }

    /**
     * Rebuilds stickerList in place from the given ids, one model per id in the same order. Each
     * id is checked against all of SelectedSticker, so the cost is ids times selections, at most
     * 50 × 9 here. Example: ids [x, y, z] with a selected model of id z give (x,false), (y,false),
     * (z,true).
     */
    public static void setStickers(ArrayList<Integer> stickers){
        stickerList.clear();
        for(int i=0; i<stickers.size(); i++){

            for(int j=0; j<SelectedSticker.size(); j++){

                StickerModel model = SelectedSticker.get(j);

                // Integer.equals against the unboxed id compares values, so a match holds across
                // different StickerModel instances and across category lists.
                if(stickers.get(i).equals(model.getStickerId())){
                    isSelected = true;
                }
            }
            stickerList.add(new StickerModel(stickers.get(i),isSelected));
            // The reset is required, or a single match would mark every following entry as
            // selected.
            isSelected = false;
        }
    }

}
