package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ComicCardEntityStorIOSQLiteDeleteResolver extends a_2<ComicCardEntity> {

    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ComicCardEntity comicCardEntity) {
        // Removes only the "ComicCards" row whose uuid matches. The uuid is passed as a bound
        // argument.
        return com.d.a.c.c.a_2.e()
                .a("ComicCards")
                .a("uuid = ?")
                .a(new String[]{comicCardEntity.getUuid()})
                .a();
    }
}
