/*
 * Resolves repositories for the app's stored content, each built around a DAO kept in a field of
 * the generated database implementation. The DAO getters share one pattern: an unlocked null
 * check, then a recheck inside a block synchronized on the database, so within these methods each
 * DAO is created at most once and reused afterwards, while the repository wrapper around it is new
 * on every call. getRepository dispatches on the class of a content type, reusing those getters,
 * and reads the media and preset repositories straight from database fields.
 */
package data;

import albums.AlbumDao;

import artists.ArtistDao;

import bookmark.BookmarkType;

import bookmarks.BookmarkDao;

import channel.ChannelType;

import channels.ChannelDao;

import content.ContentType;

import database.ConverterDatabase;

import zendenia.mitetra.home.MitetraConverterDatabase;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import zendenia.mitetra.home.storage.ShortcutDao;
import zendenia.mitetra.home.storage.favorites.FavoriteDao;
import zendenia.mitetra.home.storage.playlists.PlaylistDao;

import download.DownloadType;

import downloads.DownloadDao;

import eventlog.EventLogType;

import favorite.FavoriteType;

import folder.FolderType;

import folders.FolderRepository;

import kotlin.NoWhenBranchMatchedException;

import logentries.LogEntryType;

import logs.LogRepository;

import logstore.LogDao;

import media.MediaType;

import music.AlbumType;
import music.ArtistType;

import playlist.PlaylistType;
import playlist.ShortcutType;

import preferences.SettingsDao;

import preset.PresetType;

import repos.DaoRepository;
import repos.DownloadRepository;

import repository.Repository;

import search.SearchHistoryType;

import searches.SearchHistoryDao;

import settings.SettingsType;

import subscription.SubscriptionType;

import subscriptions.SubscriptionDao;

import track.TrackType;

import tracks.TrackRepository;

import trackstore.TrackDao;

import video.VideoType;

import videos.VideoDao;

/**
 * Hands out repositories over the DAOs of the converter database, creating each DAO lazily.
 */
public final class RepositoryProvider {
    /**
     * Declared as the base type, but every getter casts it to MitetraConverterDatabase_Impl, so
     * the constructor must receive that implementation or the first DAO lookup throws
     * ClassCastException.
     */
    public final ConverterDatabase database;

    public RepositoryProvider(MitetraConverterDatabase database) {
        this.database = database;
    }

    /**
     * Example: the first call builds a BookmarkDao and stores it on the database; a second call
     * takes the unlocked path and wraps that same DAO in a new DaoRepository.
     */
    public final DaoRepository getBookmarkRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        BookmarkDao dao;
        if (db.bookmarkDao != null) {
            dao = db.bookmarkDao;
        } else {
            // Every DAO getter here locks the same database object, so first-time creation of
            // different DAOs is serialized as well.
            synchronized (db) {
                // Recheck under the lock, since another thread may have stored a DAO after the
                // unlocked test; skipping it could build a second DAO and replace the first.
                if (db.bookmarkDao == null) {
                    db.bookmarkDao = new BookmarkDao(db);
                }
                // Read under the lock so the caller gets whichever instance is stored, even one
                // made by another thread.
                dao = db.bookmarkDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Serves both LogEntryType and EventLogType in getRepository, which therefore share one
     * LogDao.
     */
    public final LogRepository getLogRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        LogDao dao;
        if (db.logDao != null) {
            dao = db.logDao;
        } else {
            synchronized (db) {
                if (db.logDao == null) {
                    db.logDao = new LogDao(db);
                }
                dao = db.logDao;
            }
        }
        // Wrapped in a LogRepository rather than a DaoRepository, unlike most getters here.
        return new LogRepository(dao);
    }

    /**
     * The FavoriteDao created here is the one getRepository uses for FavoriteType, since that
     * branch calls this method.
     */
    public final DaoRepository getFavoriteRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        FavoriteDao dao;
        if (db.favoriteDao != null) {
            dao = db.favoriteDao;
        } else {
            synchronized (db) {
                if (db.favoriteDao == null) {
                    db.favoriteDao = new FavoriteDao(db);
                }
                dao = db.favoriteDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Picks the repository that backs the given content type; null when it is not a {@link Repository}.
     */
    public final Repository getRepository(ContentType type) {
        // EventLogType is tested first and resolves to the log repository, the same one
        // LogEntryType receives further down.
        boolean isEventLog = type instanceof EventLogType;
        // Never reassigned; it is the value returned when the chosen object is not a Repository.
        Repository fallback = null;
        // Typed Object because the branches yield different declared types; the instanceof test at
        // the end decides what is returned.
        Object repository;
        if (!isEventLog) {
            // Download, search-history, media and preset are tested before the long else chain;
            // the order matters only if one type object is an instance of several of these
            // classes.
            if (type instanceof DownloadType) {
                repository = getDownloadRepository();
            } else if (type instanceof SearchHistoryType) {
                // Yields the DAO itself, not a wrapper, so it is returned only if SearchHistoryDao
                // implements Repository; otherwise the method returns null.
                repository = getSearchHistoryDao();
            } else if (type instanceof MediaType) {
                // Read directly from a database field with no lazy creation; while that field is
                // null, the method returns null for media types.
                repository = ((MitetraConverterDatabase) database).mediaRepository;
                if (repository == null) {
                    repository = null;
                }
            } else if (!(type instanceof PresetType)) {
                if (type instanceof LogEntryType) {
                    repository = getLogRepository();
                } else if (type instanceof FolderType) {
                    repository = getFolderRepository();
                } else if (type instanceof SettingsType) {
                    repository = getSettingsRepository();
                } else if (type instanceof FavoriteType) {
                    repository = getFavoriteRepository();
                } else if (type instanceof TrackType) {
                    repository = getTrackRepository();
                } else if (type instanceof PlaylistType) {
                    // Playlists have no getter of their own, so the same double-checked creation
                    // of the PlaylistDao is written out inline.
                    MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
                    PlaylistDao dao;
                    if (db.playlistDao != null) {
                        dao = db.playlistDao;
                    } else {
                        synchronized (db) {
                            if (db.playlistDao == null) {
                                db.playlistDao = new PlaylistDao(db);
                            }
                            dao = db.playlistDao;
                        }
                    }
                    repository = new DaoRepository(dao);
                } else if (type instanceof ShortcutType) {
                    repository = getShortcutRepository();
                } else if (type instanceof BookmarkType) {
                    repository = getBookmarkRepository();
                } else if (type instanceof SubscriptionType) {
                    repository = getSubscriptionRepository();
                } else if (type instanceof ChannelType) {
                    repository = getChannelRepository();
                } else if (type instanceof AlbumType) {
                    repository = getAlbumRepository();
                } else if (type instanceof VideoType) {
                    repository = getVideoRepository();
                } else {
                    // Any type not matched above throws NoWhenBranchMatchedException; a null type
                    // also lands here, since instanceof is false for null.
                    if (!(type instanceof ArtistType)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    repository = getArtistRepository();
                }
            } else {
                // Like media, the preset repository comes straight from a database field and may
                // be null, making the method return null.
                repository = ((MitetraConverterDatabase) database).presetRepository;
                if (repository == null) {
                    repository = null;
                }
            }
        } else {
            repository = getLogRepository();
        }
        // Example: a MediaType while mediaRepository is unset gives null here, and so does a
        // search-history type if its DAO is not a Repository.
        return repository instanceof Repository ? (Repository) repository : fallback;
    }

    /**
     * Same double-checked creation; the DAO is wrapped in a DownloadRepository.
     */
    public final DownloadRepository getDownloadRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        DownloadDao dao;
        if (db.downloadDao != null) {
            dao = db.downloadDao;
        } else {
            synchronized (db) {
                if (db.downloadDao == null) {
                    db.downloadDao = new DownloadDao(db);
                }
                dao = db.downloadDao;
            }
        }
        return new DownloadRepository(dao);
    }

    /**
     * The only getter that returns the cached DAO itself instead of wrapping it, so every caller
     * gets the same instance.
     */
    public final SearchHistoryDao getSearchHistoryDao() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        SearchHistoryDao dao;
        if (db.searchHistoryDao != null) {
            dao = db.searchHistoryDao;
        } else {
            synchronized (db) {
                if (db.searchHistoryDao == null) {
                    db.searchHistoryDao = new SearchHistoryDao(db);
                }
                dao = db.searchHistoryDao;
            }
        }
        return dao;
    }

    /**
     * Creation of the FolderDao is left to the database's folderDao method rather than done
     * inline; only the FolderRepository is new per call.
     */
    public final FolderRepository getFolderRepository() {
        return new FolderRepository(((MitetraConverterDatabase_Impl) database).folderDao());
    }

    /**
     * Shortcuts are reached through getRepository for ShortcutType as well, so both paths share
     * one ShortcutDao.
     */
    public final DaoRepository getShortcutRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        ShortcutDao dao;
        if (db.shortcutDao != null) {
            dao = db.shortcutDao;
        } else {
            synchronized (db) {
                if (db.shortcutDao == null) {
                    db.shortcutDao = new ShortcutDao(db);
                }
                dao = db.shortcutDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Backs ChannelType lookups in getRepository; a new DaoRepository wraps the shared ChannelDao
     * each time.
     */
    public final DaoRepository getChannelRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        ChannelDao dao;
        if (db.channelDao != null) {
            dao = db.channelDao;
        } else {
            synchronized (db) {
                if (db.channelDao == null) {
                    db.channelDao = new ChannelDao(db);
                }
                dao = db.channelDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Backs SubscriptionType lookups; the SubscriptionDao is created on first use under the
     * database lock.
     */
    public final DaoRepository getSubscriptionRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        SubscriptionDao dao;
        if (db.subscriptionDao != null) {
            dao = db.subscriptionDao;
        } else {
            synchronized (db) {
                if (db.subscriptionDao == null) {
                    db.subscriptionDao = new SubscriptionDao(db);
                }
                dao = db.subscriptionDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Backs SettingsType lookups; two concurrent first calls both enter the lock in turn, and only
     * the first one in creates the SettingsDao.
     */
    public final DaoRepository getSettingsRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        SettingsDao dao;
        if (db.settingsDao != null) {
            dao = db.settingsDao;
        } else {
            synchronized (db) {
                if (db.settingsDao == null) {
                    db.settingsDao = new SettingsDao(db);
                }
                dao = db.settingsDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Backs AlbumType lookups with one AlbumDao created on first use.
     */
    public final DaoRepository getAlbumRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        AlbumDao dao;
        if (db.albumDao != null) {
            dao = db.albumDao;
        } else {
            synchronized (db) {
                if (db.albumDao == null) {
                    db.albumDao = new AlbumDao(db);
                }
                dao = db.albumDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Backs ArtistType, the last type getRepository checks before throwing.
     */
    public final DaoRepository getArtistRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        ArtistDao dao;
        if (db.artistDao != null) {
            dao = db.artistDao;
        } else {
            synchronized (db) {
                if (db.artistDao == null) {
                    db.artistDao = new ArtistDao(db);
                }
                dao = db.artistDao;
            }
        }
        return new DaoRepository(dao);
    }

    /**
     * Like the download and log getters, wraps its DAO in a dedicated repository class, here
     * TrackRepository.
     */
    public final TrackRepository getTrackRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        TrackDao dao;
        if (db.trackDao != null) {
            dao = db.trackDao;
        } else {
            synchronized (db) {
                if (db.trackDao == null) {
                    db.trackDao = new TrackDao(db);
                }
                dao = db.trackDao;
            }
        }
        return new TrackRepository(dao);
    }

    /**
     * Backs VideoType lookups; after the first call the VideoDao field is set and the unlocked
     * path returns it.
     */
    public final DaoRepository getVideoRepository() {
        MitetraConverterDatabase_Impl db = (MitetraConverterDatabase_Impl) database;
        VideoDao dao;
        if (db.videoDao != null) {
            dao = db.videoDao;
        } else {
            synchronized (db) {
                if (db.videoDao == null) {
                    db.videoDao = new VideoDao(db);
                }
                dao = db.videoDao;
            }
        }
        return new DaoRepository(dao);
    }
}
