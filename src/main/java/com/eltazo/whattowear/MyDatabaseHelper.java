/*
 * Stores clothing photos and a per-day outfit schedule in a local SQLite database, and runs the
 * reads and writes the screens need. Each image id is IMG_FORMAT followed by a 1-based number.
 * Most methods take a 0-based position and add one to build that id, so the numbers must stay
 * gap-free; deleteImage renumbers the later rows to keep that true. Matches between clothes live
 * in each image's cloth_matches column as a ", "-joined list of ids, which addAMatchCloth appends
 * to and the getters split apart. Each weekly outfit row points at two image ids through foreign
 * keys that onConfigure switches on, so deleting or renaming an image cascades into the schedule.
 */
package com.eltazo.whattowear;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the file client.db at schema version 1; raising that version makes onUpgrade drop and
 * rebuild both tables, which discards every stored row.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    Context context;
    private String user = "user";
    private String images = "images";
    private String weekly_outfits = "weekly_outfits";
    /**
     * Prefix of every image id: a 0-based position p maps to IMG_FORMAT + (p + 1), so position 0
     * becomes "_img_1".
     */
    private static final String IMG_FORMAT = "_img_";
    public MyDatabaseHelper(Context context){
        super(context, "client.db", null, 1);
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // cloth_matches defaults to the empty string rather than NULL, so rows made by insertImage
        // can go straight into the equals, contains and split calls below.
        String CREATE_IMAGES = "CREATE TABLE IF NOT EXISTS " + images + " (" +
                "image_id TEXT PRIMARY KEY, " +
                "image BLOB, " +
                "cloth_type VARCHAR(50), " +
                "cloth_matches TEXT NOT NULL DEFAULT '', " +
                "outfit_type VARCHAR(50), " +
                "cloth_ratings INTEGER" +
                ");";
        // Because day is the primary key, a day holds at most one outfit, and a second insert for
        // the same day fails instead of adding a row.
        String CREATE_WEEKLY_OUTFITS = "CREATE TABLE IF NOT EXISTS " + weekly_outfits + " (" +
                "day VARCHAR(20) PRIMARY KEY, " +
                "image1 TEXT, " +
                "image2 TEXT, " +
                "FOREIGN KEY(image1) REFERENCES " + images + "(image_id) ON DELETE CASCADE ON UPDATE CASCADE, " +
                "FOREIGN KEY(image2) REFERENCES " + images + "(image_id) ON DELETE CASCADE ON UPDATE CASCADE" +
                ");";
        db.execSQL(CREATE_IMAGES);
        db.execSQL(CREATE_WEEKLY_OUTFITS);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROP_IMAGES = "DROP TABLE IF EXISTS " + images + ";";
        String DROP_WEEKLY_OUTFITS = "DROP TABLE IF EXISTS " + weekly_outfits + ";";
        db.execSQL(DROP_IMAGES);
        db.execSQL(DROP_WEEKLY_OUTFITS);
        onCreate(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign keys off by default. Enabling them here, where every connection
        // the helper opens is configured, is what makes the CASCADE clauses on weekly_outfits take
        // effect.
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Derives the new id from the current row count plus one: with 3 images stored, the new one
     * gets "_img_4". cloth_matches takes its '' default and cloth_ratings stays null. Returns the
     * new row id, or -1 if the insert fails.
     */
    public long insertImage(byte[] image, String clothType, String outfitType) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        Cursor dataCursor = sqLiteDatabase.rawQuery("SELECT image_id FROM "+ images+";", null);
        int dataCount = 0;
        // getCount is read only when a first row exists, so an empty table leaves the count at 0
        // and the first image becomes "_img_1".
        if(dataCursor.moveToFirst()){
            dataCount = dataCursor.getCount();
        }
        dataCursor.close();

        ContentValues contentValues = new ContentValues();
        dataCount++;
        contentValues.put("image_id", IMG_FORMAT+dataCount);
        contentValues.put("image", image);
        contentValues.put("cloth_type", clothType);
        contentValues.put("outfit_type", outfitType);

        return sqLiteDatabase.insert(images, null, contentValues);
    }

    /**
     * Maps the 0-based position to its id and returns how many rows were updated, 0 when no image
     * has that id.
     */
    public long rateAnImage(int imagePosition, int imageRating){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("cloth_ratings", imageRating);

        return sqLiteDatabase.update(images, contentValues, "image_id=?", new String[]{IMG_FORMAT+(imagePosition+1)});
    }

    /**
     * Appends the partner's id to this image's list only; the partner's own list is left as it is.
     * For example, "" becomes "_img_3", and "_img_2" becomes "_img_2, _img_3". Duplicates are not
     * checked here, which is what verifyClothMatchExistence is for.
     */
    public long addAMatchCloth(int imagePosition, int imageMatchingPosition){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        String imageId = IMG_FORMAT+(imagePosition+1);

        Cursor imageCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ images + " WHERE image_id=?", new String[]{imageId});
        // Expects a row for imagePosition to exist, since the result of moveToFirst is not checked
        // before reading.
        imageCursor.moveToFirst();
        String activeMatches = imageCursor.getString(imageCursor.getColumnIndex("cloth_matches"));
        String imageToBeAdded = IMG_FORMAT+(imageMatchingPosition+1);
        if(activeMatches.equals("")){activeMatches = activeMatches.concat(imageToBeAdded);}
        else{activeMatches = activeMatches.concat(", "+imageToBeAdded); }
        ContentValues contentValues = new ContentValues();
        contentValues.put("cloth_matches", activeMatches);
        imageCursor.close();
        return sqLiteDatabase.update(images, contentValues, "image_id=?", new String[]{imageId});
    }
    /**
     * Map keys are the number parsed from the id ("_img_4" gives 4), not the 0-based position.
     * Only images whose match list is non-empty are included, and the HashMap keeps no order.
     */
    public HashMap<Integer, Bitmap> getMatchedImages(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor imageCursor = sqLiteDatabase.rawQuery("SELECT * FROM images", null);
        imageCursor.moveToFirst();

        HashMap<Integer, Bitmap> matchedImages = new HashMap<>();
        while (!imageCursor.isAfterLast()){
            String imageMatch = imageCursor.getString(imageCursor.getColumnIndex("cloth_matches"));
            if(!imageMatch.equals("")){
                matchedImages.put(Integer.parseInt(imageCursor.getString(imageCursor.getColumnIndex("image_id")).replace(IMG_FORMAT, "")), Utils.getImage(imageCursor.getBlob(imageCursor.getColumnIndex("image"))));
            }
            imageCursor.moveToNext();
        }
        imageCursor.close();
        return matchedImages;
    }
    /**
     * Splits the image's match list and loads one bitmap per id. Subtracting 1 from each parsed
     * number turns it back into the position that getImageByPosition expects. The image should
     * have at least one match, because an empty list leaves a single "" entry that cannot be
     * parsed as a number.
     */
    public List<Bitmap> getImageMatchings(int imagePosition){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor imageCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ images + " WHERE image_id=?", new String[]{IMG_FORMAT+(imagePosition+1)});
        imageCursor.moveToFirst();

        String imageMatching = imageCursor.getString(imageCursor.getColumnIndex("cloth_matches"));
        String[] imageMatches = {""};
        // A list with one entry has no comma, so it is used whole as the only element.
        if(imageMatching.contains(",")){
            imageMatches = imageMatching.split(", ");
        }
        else {
            imageMatches[0] = imageMatching;
        }

        List<Bitmap> matchImages = new ArrayList<>();

        for(int imageMatch = 0; imageMatch < imageMatches.length; ++imageMatch){
            matchImages.add(getImageByPosition(Integer.parseInt(imageMatches[imageMatch].replace(IMG_FORMAT, ""))-1));
        }
        imageCursor.close();
        return matchImages;
    }
    /**
     * Uses the same splitting as getImageMatchings but returns the raw ids. An image with no
     * matches yields the one-element list [""], and the returned list comes from Arrays.asList, so
     * it is fixed-size.
     */
    public List<String> getImageMatchingsIds(int imagePosition){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor imageCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ images + " WHERE image_id=?", new String[]{IMG_FORMAT+(imagePosition+1)});
        imageCursor.moveToFirst();

        String imageMatching = imageCursor.getString(imageCursor.getColumnIndex("cloth_matches"));
        String[] imageMatches = {""};
        if(imageMatching.contains(",")){
            imageMatches = imageMatching.split(", ");
        }
        else {
            imageMatches[0] = imageMatching;
        }
        imageCursor.close();
        return Arrays.asList(imageMatches);
    }
    /**
     * Checks only the target's own list for the compared image's id, so a match recorded in one
     * direction is not found when the two positions are swapped.
     */
    public boolean verifyClothMatchExistence(int targetImagePosition, int compareImagePosition){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor imageCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+ images + " WHERE image_id=?", new String[]{IMG_FORMAT+(targetImagePosition+1)});
        imageCursor.moveToFirst();

        String clothMatches =  imageCursor.getString(imageCursor.getColumnIndex("cloth_matches"));
        String clothNameToBeMatched = IMG_FORMAT+(compareImagePosition+1);
        imageCursor.close();
        // Compares whole entries, so "_img_1" is not found in "_img_10".
        return Arrays.asList(clothMatches.split(", ")).contains(clothNameToBeMatched);
    }

    /**
     * The first image is given by position and converted to an id, while the second is stored
     * exactly as passed. Returns -1 when the day already has a row, or when foreign keys reject an
     * id that no image has.
     */
    public long addOutfitToWeeklyOutfits(String day, int firstImagePosition, String secondImageId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String imageId = IMG_FORMAT + (firstImagePosition+1);

        ContentValues contentValues = new ContentValues();
        contentValues.put("day", day);
        contentValues.put("image1", imageId);
        contentValues.put("image2", secondImageId);
        return sqLiteDatabase.insert(weekly_outfits, null, contentValues);
    }

    /**
     * Returns [image1, image2] for the day, or an empty list when no row matches. SQLite's LIKE
     * compares ASCII letters without regard to case, and any % or _ in targetDay acts as a
     * wildcard.
     */
    public List<String> getOutfitFromWeeklyOutfits(String targetDay){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT image1, image2 FROM "+weekly_outfits + " WHERE day LIKE ?", new String[]{targetDay});
        List<String> clothImages = new ArrayList<>();

        if(cursor.moveToFirst()){
            // Looking up the index of column 0's name just resolves to index 0, image1, and the
            // next line to index 1, image2.
            clothImages.add(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
            clothImages.add(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
        }
        cursor.close();
        return clothImages;
    }

    /**
     * Only rewrites an existing row and returns how many rows changed; a day with no row gives 0,
     * and nothing is inserted.
     */
    public long updateOutfitToWeeklyOutfits(String day, int imagePosition1, int imagePosition2){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String clothImage1 = IMG_FORMAT + (imagePosition1 + 1);
        String clothImage2 = IMG_FORMAT + (imagePosition2 + 1);

        ContentValues contentValues = new ContentValues();
        contentValues.put("image1", clothImage1);
        contentValues.put("image2", clothImage2);
        return sqLiteDatabase.update(weekly_outfits, contentValues, "day LIKE ?", new String[]{day});
    }

    /**
     * Deletes every schedule row whose image1 or image2 is null. Columns 0 to 2 are read by
     * position, which follows the CREATE TABLE order: day, image1, image2.
     */
    public void deleteOutfitToWeeklyOutfits(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+weekly_outfits, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            String storedDay = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            String image1= cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1)));
            String image2= cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2)));
            if(image1 == null || image2 == null){
                sqLiteDatabase.delete(weekly_outfits, "day LIKE ?", new String[]{storedDay});
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * True when at least one row matches the day under the same LIKE rules as
     * getOutfitFromWeeklyOutfits.
     */
    public boolean verifyDayExistenceToWeeklyOutfits(String targetDay){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+weekly_outfits + " WHERE day LIKE ?", new String[]{targetDay});
        boolean dayExists = cursor.moveToFirst();
        cursor.close();
        return dayExists;
    }

    /**
     * True when at least one schedule row was removed.
     */
    public boolean deleteDayMatchingToWeeklyOutfits(String targetDay){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.delete(weekly_outfits, "day LIKE ?", new String[]{targetDay}) > 0;
    }

    /**
     * Works in three phases: it strips the id from other images' match lists, deletes the image
     * row, then shifts every later id down by one and rewrites the lists that mention it. Any
     * weekly outfit pointing at the removed image goes with it through ON DELETE CASCADE.
     */
    public boolean deleteImage(int targetImagePosition){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String clothName = IMG_FORMAT + (targetImagePosition+1);
        //delete matching for all having its relationship; whole entries only, so "_img_1" leaves
        //"_img_10" alone
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images +" WHERE cloth_matches=? OR cloth_matches LIKE ? OR cloth_matches LIKE ? OR cloth_matches LIKE ?",
                new String[]{clothName, clothName+", %", "%, "+clothName, "%, "+clothName+", %"});
        // The four patterns cover the id as the whole list, as the first entry, as the last entry
        // and as a middle entry.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            String cloth_matches = cursor.getString(cursor.getColumnIndex("cloth_matches"));
            // No comma means the list was exactly this id, so it is emptied. The update filters on
            // cloth_matches rather than image_id, so it clears every row whose list is only this
            // id, not just the current row.
            if(!cloth_matches.contains(",")){
                ContentValues contentValues = new ContentValues();
                contentValues.put("cloth_matches", "");
                sqLiteDatabase.update(images, contentValues, "cloth_matches=?",new String[]{clothName});
            }
            else {
                String[] cloth_matches_array = cloth_matches.split(", ");
                // With two entries, only the other one survives; deleting "_img_5" from "_img_2,
                // _img_5" leaves "_img_2".
                if (cloth_matches_array.length == 2) {//[..., ....]
                    StringBuilder cloth_matches_extracted = new StringBuilder();
                    for (int matchesList = 0; matchesList < cloth_matches_array.length; ++matchesList) {
                        if (cloth_matches_array[matchesList].equals(clothName)) {
                            cloth_matches_array[matchesList] = "";
                        } else {
                            cloth_matches_extracted = new StringBuilder(cloth_matches_array[matchesList]);
                        }
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("cloth_matches", cloth_matches_extracted.toString());
                    sqLiteDatabase.update(images, contentValues, "image_id=?", new String[]{cursor.getString(cursor.getColumnIndex("image_id"))});
                }else if(cloth_matches_array.length > 2){//[.., .., ...]
                    StringBuilder cloth_matches_extracted = new StringBuilder();
                    for (int matchesList = 0; matchesList < cloth_matches_array.length; ++matchesList) {
                        if (cloth_matches_array[matchesList].equals(clothName)) {
                            cloth_matches_array[matchesList] = "";
                        } else if(cloth_matches_extracted.length() != 0){
                            cloth_matches_extracted.append(", ").append(cloth_matches_array[matchesList]);
                        }
                        else{
                            cloth_matches_extracted = new StringBuilder(cloth_matches_array[matchesList]);
                        }
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("cloth_matches", cloth_matches_extracted.toString());
                    sqLiteDatabase.update(images, contentValues, "image_id=?", new String[]{cursor.getString(cursor.getColumnIndex("image_id"))});
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        long deleteStatus = sqLiteDatabase.delete(images, "image_id=?", new String[]{clothName});
        // Queried after the delete, so this cursor lists only the remaining images.
        Cursor imagesCursor = sqLiteDatabase.rawQuery("SELECT * FROM images", null);
        if (deleteStatus != -1){
            //delete weekly outfits left without a complete pair of images
            deleteOutfitToWeeklyOutfits();
            imagesCursor.moveToFirst();
            // rowCount is the number of rows already visited, so in a gap-free run the id equals
            // rowCount + 1. Deleting "_img_2" of four leaves ids 1, 3, 4: id 1 at count 0 is kept,
            // id 3 at count 1 becomes "_img_2", and id 4 at count 2 becomes "_img_3". This expects
            // the cursor to return rows in ascending id order.
            int rowCount = 0;
            while (!imagesCursor.isAfterLast()) {
                String imageId = imagesCursor.getString(imagesCursor.getColumnIndex("image_id")).replace(IMG_FORMAT, "");
                int rowId = Integer.parseInt(imageId);
                //renumber ids after the gap and update image_matches strings to retain their relationship
                if(rowId - rowCount != 1){
                    String oldImageId = IMG_FORMAT + imageId;
                    String newImageId = IMG_FORMAT + (rowId - 1);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("image_id", newImageId);
                    // Renaming image_id cascades into weekly_outfits through ON UPDATE CASCADE, so
                    // scheduled days follow the new id.
                    sqLiteDatabase.update(images, contentValues, "image_id=?",new String[]{oldImageId});
                    //updating its image_matches; we could have more than one image having the old image id;
                    Cursor extractionCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images + " WHERE cloth_matches LIKE '%"+oldImageId+"%'", null);
                    // The LIKE '%id%' search also picks up longer ids that contain this one
                    // ("_img_3" inside "_img_30"). Those lists are rewritten unchanged, because
                    // the loop below replaces only entries exactly equal to oldImageId.
                    extractionCursor.moveToFirst();
                    while (!extractionCursor.isAfterLast()){
                        String clothMatches = extractionCursor.getString(extractionCursor.getColumnIndex("cloth_matches"));
                        String[] clothMatchesList = clothMatches.split(", ");
                        String clothNewMatches = "";
                        // Rebuilds the list entry by entry, putting ", " before every entry except
                        // the first.
                        for(int matchesList = 0; matchesList< clothMatchesList.length; ++matchesList){
                            if(clothMatchesList[matchesList].equals(oldImageId)){
                                clothMatchesList[matchesList] = newImageId;
                            }
                            if(matchesList == 0){
                                clothNewMatches = clothNewMatches.concat(clothMatchesList[matchesList]);
                            }
                            else{
                                clothNewMatches = clothNewMatches.concat(", "+clothMatchesList[matchesList]);
                            }
                        }
                        ContentValues matchesContentValues = new ContentValues();
                        matchesContentValues.put("cloth_matches", clothNewMatches);
                        sqLiteDatabase.update(images, matchesContentValues,"image_id=?", new String[]{extractionCursor.getString(extractionCursor.getColumnIndex("image_id"))});
                        extractionCursor.moveToNext();
                    }
                    extractionCursor.close();
                }
                rowCount += 1;
                imagesCursor.moveToNext();
            }
            imagesCursor.close();
            return true;
        }
        else
            return false; //failure
    }
    /**
     * Returns the bitmaps in cursor order, each converted from its stored blob by Utils.getImage.
     */
    public List<Bitmap> getImages(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images,null);
        cursor.moveToFirst();
        List<Bitmap> imageBitmaps = new ArrayList<>();

        while (!cursor.isAfterLast()){
            imageBitmaps.add(Utils.getImage(cursor.getBlob(cursor.getColumnIndex("image"))));
            cursor.moveToNext();
        }
        cursor.close();
        return imageBitmaps;
    }
    public List<Bitmap> getImagesByOutfit(String outfitType){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Uses a substring match because outfit_type can hold several ", "-joined occasions, so
        // "work" matches "work, party". It also matches any occasion that merely contains those
        // letters.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images+" WHERE outfit_type LIKE ?;", new String[]{"%"+outfitType+"%"});

        cursor.moveToFirst();
        List<Bitmap> allImages = new ArrayList<>();
        while (!cursor.isAfterLast()){
            allImages.add(Utils.getImage(cursor.getBlob(cursor.getColumnIndex("image"))));
            cursor.moveToNext();
        }
        cursor.close();
        return allImages;
    }
    public List<Bitmap> getImagesByClothType(String clothType){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Unlike the outfit query, this needs an exact cloth_type match.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images+" WHERE cloth_type=?;", new String[]{clothType});

        cursor.moveToFirst();
        List<Bitmap> allImages = new ArrayList<>();
        while (!cursor.isAfterLast()){
            allImages.add(Utils.getImage(cursor.getBlob(cursor.getColumnIndex("image"))));
            cursor.moveToNext();
        }
        cursor.close();
        return allImages;
    }

    /**
     * Converts the 0-based position to its id and expects that row to exist, since moveToFirst is
     * not checked.
     */
    public Bitmap getImageByPosition(int imagePosition){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images+" WHERE image_id=?", new String[]{IMG_FORMAT+(imagePosition+1)});
        cursor.moveToFirst();
        Bitmap bitmap = Utils.getImage(cursor.getBlob(cursor.getColumnIndex("image")));
        cursor.close();
        return bitmap;
    }

    /**
     * Takes a stored id directly, such as one returned by getOutfitFromWeeklyOutfits.
     */
    public Bitmap getImageById(String imageId){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images+" WHERE image_id=?", new String[]{imageId});
        cursor.moveToFirst();
        Bitmap bitmap = Utils.getImage(cursor.getBlob(cursor.getColumnIndex("image")));
        cursor.close();
        return bitmap;
    }

    public List<String> getImagesId(String username){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // The images table has no username column: the database holds one user's images.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images, null);
        cursor.moveToFirst();
        List<String> allImages = new ArrayList<>();
        while (!cursor.isAfterLast()){
            allImages.add(cursor.getString(cursor.getColumnIndex("image_id")));
            cursor.moveToNext();
        }
        cursor.close();
        return allImages;
    }
    /**
     * Collects each distinct cloth_type once, in the order first seen; the List.contains check
     * keeps duplicates out.
     */
    public List<String> getClothTypesByUser(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images,null);
        cursor.moveToFirst();

        List<String> allClothTypes = new ArrayList<>();

        while (!cursor.isAfterLast()){
            String currentClothType = cursor.getString(cursor.getColumnIndex("cloth_type"));
            if(!allClothTypes.contains(currentClothType))
                allClothTypes.add(currentClothType);
            cursor.moveToNext();
        }
        cursor.close();
        return allClothTypes;
    }
    public List<String> getOutfitsByUser(){//a set of all unique occasions for user.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+images,null);
        cursor.moveToFirst();

        List<String> allOutfits = new ArrayList<>();
        while (!cursor.isAfterLast()){
            String currentOutfitType = cursor.getString(cursor.getColumnIndex("outfit_type"));
            String[] currentOutfitTypes = {""};
            // An entry like "work, party" is split into its occasions, while a single occasion is
            // kept whole; each occasion is added only the first time it appears.
            if(currentOutfitType.contains(","))
                currentOutfitTypes = currentOutfitType.split(", ");
            else
                currentOutfitTypes[0] = currentOutfitType;
            for(String clothOccasion: currentOutfitTypes) {
                if (!allOutfits.contains(clothOccasion))
                    allOutfits.add(clothOccasion);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return allOutfits;
    }
}
