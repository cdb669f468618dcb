#!/bin/sh
# Starts the media server stand-in on 127.0.0.1:8089 and MP3Player in MicroEmulator's window,
# with the memory card (root SDCard) under target/phone and the stand-in as the HTTP proxy.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
mkdir -p target/phone/.microemulator/filesystem/SDCard
java -cp "$CP" MediaServer 8089 stubs/media &
trap 'kill $!' EXIT
java -Duser.home=target/phone -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 -cp "$CP" \
	Phone --impl org.microemu.cldc.file.FileSystem MP3Player
