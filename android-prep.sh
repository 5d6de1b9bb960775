#!/bin/bash
# Run from the pom (exec-maven-plugin, generate-sources), cwd = project dir.
# 0. copies src/main/java to target/build-src, less the files that build-excluded.txt names
#    (one path under src/main/java a line, then its reason; see README).
# Input: target/aar-main.txt, target/aar-test.txt (AAR paths from dependency:build-classpath, in Maven's order).
# 1. unzip each AAR to target/aars/NNN-NAME; its classes.jar and libs/*.jar go into target/classes
#    (test-scope AARs into target/test-classes), because Maven never puts an .aar on a class path;
# 2. aapt (v1): R.java for the app package and every library package with resources, plus target/resources.ap_.
#    -S order = app first, then AARs in Maven order (pre-order of the tree, so mostly dependents first); leftmost -S wins.
set -euo pipefail
export LC_ALL=C
T=target
FW=/usr/share/android-framework-res/framework-res.apk
res=(); declare -A rtxt

rm -rf $T/build-src; mkdir -p $T/build-src
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' build-excluded.txt | sort > $T/excluded.txt
(cd src/main/java && find . -type f | sed 's#^\./##' | sort | comm -23 - ../../../$T/excluded.txt \
  | tar -cf - -T - | tar -xf - -C ../../../$T/build-src)

n=0
unpack() { # $1 = list file, $2 = class dir, $3 = 1: also collect res dirs and R.txt files
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1)); d=$(printf '%s/aars/%03d-%s' $T $n "$(basename "$aar" .aar)")
    mkdir -p "$d" "$2"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    [ "$3" = 1 ] || continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then   # library R.txt, grouped by the AAR's package
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
    fi
  done
}
rm -rf $T/aars
unpack $T/aar-main.txt $T/classes 1
unpack $T/aar-test.txt $T/test-classes 0

# aapt v1 knows no 'navigation' resource type: stage the app's res with navigation*/ moved to xml*/
# and @navigation/ references rewritten to @xml/ (R.navigation is added back to R.java below).
rm -rf $T/app-res; cp -r src/main/res $T/app-res
nav=()
for nd in $T/app-res/navigation*; do
  [ -d "$nd" ] || continue
  x=$T/app-res/xml${nd##*/navigation}; mkdir -p "$x"
  for f in "$nd"/*.xml; do nav+=("$(basename "$f" .xml)"); mv "$f" "$x"/; done
  rmdir "$nd"
done
[ ${#nav[@]} -gt 0 ] && { grep -rl '@navigation/' $T/app-res || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

# aapt v1 rejects some AAPT2-era syntax found in AAR res: rewrite it in the unpacked/staged copies.
#  values: <id name="x"/>                      -> <item type="id" name="x"/>
#  values: <attr format=".." name="android:x"/> -> <attr name="android:x"/> (styleable re-declaring a framework attr)
#  values: <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
#  values: <macro name="m">v</macro>           -> dropped, every @macro/m inlined as v (material M3 tokens)
#  other xml: ="@id/x" (forward reference)     -> ="@+id/x"
# The framework-res aapt links against is API 29: drop library res dirs qualified -v30 and up
# (they use API 31+ attributes/colors such as android:lStar, @android:color/system_neutral1_600).
for ((i=1; i<${#res[@]}; i+=2)); do
  find "${res[i]}" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
done
resdirs=($T/app-res $(for ((i=1; i<${#res[@]}; i+=2)); do echo "${res[i]}"; done))
find "${resdirs[@]}" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
  -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "${resdirs[@]}" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "${resdirs[@]}" \
  | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([^A-Za-z0-9_])|\2\\1|g#' > $T/macros.sed || true
if [ -s $T/macros.sed ]; then
  grep -rl '@macro/' "${resdirs[@]}" | xargs -r sed -i -E -f $T/macros.sed
  grep -rl '<macro ' "${resdirs[@]}" | xargs -r sed -i '/<macro name=/d'
fi

# Framework attrs newer than API 29 that library styleables name (core >= 1.7: ColorStateListItem has
# android:lStar). aapt -x builds a tiny extra "android" package (id 0x01) declaring them with their
# real public IDs (from android-all's android.R$attr); it is passed as a second -I.
mkdir -p $T/fw-extra/res/values
echo '<manifest package="android"/>' > $T/fw-extra/AndroidManifest.xml
cat > $T/fw-extra/res/values/attrs.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -x -f -M $T/fw-extra/AndroidManifest.xml -S $T/fw-extra/res -F $T/fw-extra/fw-extra.apk

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/r-txt
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S $T/app-res "${res[@]}" "${assets[@]}" \
  -I "$FW" -I $T/fw-extra/fw-extra.apk \
  -J $T/generated-sources/r --output-text-symbols $T/r-txt -F $T/resources.ap_

# R for each library package: only the symbols in the AAR's R.txt, with the app's final IDs
# (same result as aapt --extra-packages, but ~50x less Java to compile).
for p in "${!rtxt[@]}"; do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 0; i < n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
          print "}" }' $T/r-txt/R.txt ${rtxt[$p]} > "$T/generated-sources/r/${p//.//}/R.java"
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
if [ ${#nav[@]} -gt 0 ]; then   # R.navigation.X = R.xml.X
  r=$T/generated-sources/r/${app_pkg//.//}/R.java
  { sed '$d' "$r"; echo "    public static final class navigation {"
    for x in $(printf '%s\n' "${nav[@]}" | sort -u); do echo "        public static final int $x=xml.$x;"; done
    echo "    }"; echo "}"; } > "$r.tmp" && mv "$r.tmp" "$r"
fi
echo "android-prep: ${#rtxt[@]} library R packages, $(( ${#res[@]} / 2 )) library res dirs"
