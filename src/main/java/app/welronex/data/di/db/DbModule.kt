package app.welronex.data.di.db

import android.content.Context
import androidx.room.Room
import app.welronex.data.db.WelroNexDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DbModule {

    /**
     * One database per process. The tables only cache server pages (chats, messages, streams and
     * their remote keys), so a schema change drops and refetches them instead of migrating.
     */
    @Provides
    @Singleton
    fun provideWelroNexDatabase(@ApplicationContext context: Context): WelroNexDatabase {
        return Room.databaseBuilder(context, WelroNexDatabase::class.java, WelroNexDatabase.DATABASE_NAME)
            .fallbackToDestructiveMigration(dropAllTables = true)
            .build()
    }
}
