package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ComicbookEntityStorIOSQLiteDeleteResolver extends a_2<ComicbookEntity> {

    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ComicbookEntity comicbookEntity) {
        // Deletes by uuid only, with the value bound to the placeholder.
        return com.d.a.c.c.a_2.e()
                .a("Comicbooks")
                .a("uuid = ?")
                .a(new String[]{comicbookEntity.getUuid()})
                .a();
    }
}
