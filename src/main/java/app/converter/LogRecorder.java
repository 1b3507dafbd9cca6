/*
 * Configures logging once, at construction: it builds the writer for the configured output and
 * installs it in Logger with a LogListener made from the configured filter and a SaveLogEntry
 * callback bound to this recorder. createWriter compares the output's kindId against the ids of
 * four fixed output kinds and builds the writer of the first match; only the custom writer is
 * given the output itself.
 */
package app.converter;

import appconfig.ConsoleOutput;
import appconfig.CustomOutput;
import appconfig.FileOutput;
import appconfig.MemoryOutput;
import appconfig.OutputKind;

import consolelog.ConsoleLogWriter;

import customlog.CustomLogWriter;

import filelog.FileLogWriter;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import listeners.LogListener;

import logger.Logger;

import memorylog.MemoryLogWriter;

import output.LogOutput;

import services.Services;

import settings.LoggingSettings;

import writers.LogWriter;

public final class LogRecorder {
    public final Services services;

    public LogRecorder(LoggingSettings settings, Services services) {
        // Assigned before install, because the SaveLogEntry callback reads services and could run
        // as soon as Logger holds the listener.
        this.services = services;
        Logger.install(createWriter(settings.getOutput()), new LogListener(settings.getFilter(), new SaveLogEntry(this)));
    }

    /**
     * Finds the output kind matching the configured one and creates its writer.
     */
    public static LogWriter createWriter(LogOutput output) {
        for (OutputKind kind : CollectionsKt.listOf(new OutputKind[]{ConsoleOutput.INSTANCE, FileOutput.INSTANCE, MemoryOutput.INSTANCE, CustomOutput.INSTANCE})) {
            if (kind.getId() == output.kindId) {
                LogWriter writer;
                if (Intrinsics.areEqual(kind, ConsoleOutput.INSTANCE)) {
                    writer = new ConsoleLogWriter();
                } else if (Intrinsics.areEqual(kind, FileOutput.INSTANCE)) {
                    writer = new FileLogWriter();
                } else if (Intrinsics.areEqual(kind, MemoryOutput.INSTANCE)) {
                    writer = new MemoryLogWriter();
                } else {
                    if (!Intrinsics.areEqual(kind, CustomOutput.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    writer = new CustomLogWriter(output);
                }
                return writer;
            }
        }
        // Thrown when kindId matches none of the four ids, for example an unrecognized stored
        // value.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
