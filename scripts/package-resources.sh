#!/usr/bin/env bash
# Packages src/main/res and src/main/assets into the resource apk ($1) with Debian's aapt.
# Every resource that res/ defines keeps the id that the app's R.java gives it: the ids are read
# from R.java and handed to aapt as <public> declarations in a copy of res/.
set -euo pipefail
apk=$1
main=src/main
rjava=$main/java/com/zalriria/android/fun4kids/abcgame/R.java
work=$(dirname "$apk")/res
rm -rf "$work" && mkdir -p "$(dirname "$apk")" && cp -r $main/res "$work"

# type name -> id, from R.java
declare -A ids
while read -r type name id; do ids[$type/$name]=$id; done < <(
  awk '/public static final class/ {type=$5} /public static final int/ {sub(/;/, "", $7); print type, $5, $7}' "$rjava")

# type name of each resource that res/ defines
defined() {
  for f in "$work"/*/*; do
    dir=${f%/*}; dir=${dir##*/}; type=${dir%%-*}; name=${f##*/}; name=${name%%.*}
    if [[ $type != values ]]; then echo "$type $name"; fi
  done
  grep -ho '<\(string\|color\|dimen\|style\|array\|string-array\|integer-array\) name="[^"]*"' "$work"/values/*.xml |
    sed 's/<\([a-z-]*\) name="\(.*\)"/\1 \2/; s/^string-array /array /; s/^integer-array /array /'
  grep -rho '@+id/[A-Za-z0-9_]*' "$work" | sed 's#@+id/#id #' || true
}

{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  defined | sort -u | while read -r type name; do
    id=${ids[$type/$name]:-}
    [[ -n $id ]] || { echo "package-resources: $type/$name is not in R.java" >&2; exit 1; }
    [[ $type == id ]] && echo "  <item type=\"id\" name=\"$name\"/>"
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$work/values/public.xml"

aapt package -f -M $main/AndroidManifest.xml -S "$work" -A $main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
